/*
 * Declares the Java side of a JNI bridge to a native network-testing library: the static
 * initializer loads the "nettool" library and then initializes the module, and every other member
 * is either a native entry point or a static callback that native code calls into Java. Proxy
 * classes in the package hold native addresses and call the native methods here with that address,
 * usually followed by the proxy itself, to create, read, write and free C++ objects such as
 * client, server, ping and traceroute parameters and results. Handler objects travel the other
 * way: once director_connect has linked a Java handler to a native director, native events arrive
 * through the SwigDirector_ static methods, which wrap raw addresses in non-owning proxies and
 * forward them to the handler. The library must be loaded before any native method is used, and
 * first use of this class arranges that.
 */
package com.gardenor.nnt;

import java.math.BigInteger;

/**
 * Holds only static members; class initialization, which happens on the first call to any of its
 * methods, runs the load-and-init block below once per class loader.
 */
public class NETTOOLJNI {
  static {
		try {
		    // System.loadLibrary maps the bare name to the platform's file name, for example
		    // libnettool.so on Linux or Android and nettool.dll on Windows, and searches the
		    // library path for it.
		    System.loadLibrary("nettool");
		} catch (Exception e) {
		    e.printStackTrace();
		}

    // swig_module_init is itself native, so it can only be bound after the library is loaded; in a
    // SWIG director module it looks up the SwigDirector_ methods of this class, so their names and
    // parameter lists must match what the native side expects exactly.
    swig_module_init();
  }
  /**
   * In every accessor pair, jarg1 is the native address of the C++ object and jarg1_ is its Java
   * proxy, passed along so the proxy stays reachable, and its native memory alive, for the length
   * of the call; String setters copy the text into the native field and String getters return a
   * new Java String.
   */
  public final static native void LogParam_logPath_set(long jarg1, LogParam jarg1_, String jarg2);
  public final static native String LogParam_logPath_get(long jarg1, LogParam jarg1_);
  public final static native void LogParam_logLevel_set(long jarg1, LogParam jarg1_, int jarg2);
  public final static native int LogParam_logLevel_get(long jarg1, LogParam jarg1_);
  public final static native void LogParam_logFileNumber_set(long jarg1, LogParam jarg1_, int jarg2);
  public final static native int LogParam_logFileNumber_get(long jarg1, LogParam jarg1_);
  public final static native void LogParam_logFileSize_set(long jarg1, LogParam jarg1_, int jarg2);
  public final static native int LogParam_logFileSize_get(long jarg1, LogParam jarg1_);
  /**
   * new_LogParam returns the address of a freshly allocated native object; whatever holds that
   * address must call delete_LogParam with it exactly once, since a second delete of the same
   * address frees native memory twice.
   */
  public final static native long new_LogParam();
  public final static native void delete_LogParam(long jarg1);
  /**
   * Unlike the field accessors, the LogParam here travels only as its Java object, with no
   * separate address, so the native side has to reach the structure through that object; jarg1 is
   * the logger's own address.
   */
  public final static native void NNTLogger_startLogService(long jarg1, LogParam param);
  public final static native long new_NNTLogger();
  public final static native void delete_NNTLogger(long jarg1);
  /**
   * start, stop, isStopped and kill all take the client address produced by IClient_createClient
   * together with its proxy; start, stop and kill report their outcome as a boolean.
   */
  public final static native boolean IClient_start(long jarg1, IClient jarg1_);
  public final static native boolean IClient_stop(long jarg1, IClient jarg1_);
  public final static native void IClient_reportInfo(long jarg1, IClient jarg1_, String jarg2);
  public final static native boolean IClient_isStopped(long jarg1, IClient jarg1_);
  public final static native boolean IClient_kill(long jarg1, IClient jarg1_);
  /**
   * Factory for a native client: the ClientParam and the result handler each pass as an address
   * plus their Java object, and the returned long is the new client's address, which the caller
   * wraps in a proxy and later frees with delete_IClient.
   */
  public final static native long IClient_createClient(long jarg1, ClientParam param, long jarg2, IDetectResultHandler resultHandler);
  public final static native void delete_IClient(long jarg1);
  /**
   * DetectResultDetail's counters are all carried as Java long, the type SWIG uses for example for
   * an unsigned 32-bit C value, so the full range up to 4294967295 fits where a Java int stops at
   * 2147483647.
   */
  public final static native long new_DetectResultDetail();
  public final static native void delete_DetectResultDetail(long jarg1);
  public final static native void DetectResultDetail_pktNum_set(long jarg1, DetectResultDetail jarg1_, long jarg2);
  public final static native long DetectResultDetail_pktNum_get(long jarg1, DetectResultDetail jarg1_);
  public final static native void DetectResultDetail_bandwidth_set(long jarg1, DetectResultDetail jarg1_, long jarg2);
  public final static native long DetectResultDetail_bandwidth_get(long jarg1, DetectResultDetail jarg1_);
  public final static native void DetectResultDetail_setBandwidth_set(long jarg1, DetectResultDetail jarg1_, long jarg2);
  public final static native long DetectResultDetail_setBandwidth_get(long jarg1, DetectResultDetail jarg1_);
  public final static native void DetectResultDetail_lostRate_set(long jarg1, DetectResultDetail jarg1_, long jarg2);
  public final static native long DetectResultDetail_lostRate_get(long jarg1, DetectResultDetail jarg1_);
  public final static native void DetectResultDetail_rtt_set(long jarg1, DetectResultDetail jarg1_, long jarg2);
  public final static native long DetectResultDetail_rtt_get(long jarg1, DetectResultDetail jarg1_);
  public final static native void DetectResultDetail_jitter_set(long jarg1, DetectResultDetail jarg1_, long jarg2);
  public final static native long DetectResultDetail_jitter_get(long jarg1, DetectResultDetail jarg1_);
  public final static native void DetectResultDetail_missorder_set(long jarg1, DetectResultDetail jarg1_, long jarg2);
  public final static native long DetectResultDetail_missorder_get(long jarg1, DetectResultDetail jarg1_);
  /**
   * reset is a native method call on the object rather than a field write; which fields it clears
   * is decided on the native side.
   */
  public final static native void DetectResultDetail_reset(long jarg1, DetectResultDetail jarg1_);
  /**
   * The two constructors match an empty vector (__SWIG_0) and one created with jarg1
   * default-constructed elements (__SWIG_1), so passing 3 gives size 3; both return an address
   * that must later go to delete_DetectResultDetailArray.
   */
  public final static native long new_DetectResultDetailArray__SWIG_0();
  public final static native long new_DetectResultDetailArray__SWIG_1(long jarg1);
  /**
   * size and capacity come back as long while get and set take an int index, so only the first
   * 2147483647 elements are reachable by index; capacity is never below size, and reserve can only
   * raise it.
   */
  public final static native long DetectResultDetailArray_size(long jarg1, DetectResultDetailArray jarg1_);
  public final static native long DetectResultDetailArray_capacity(long jarg1, DetectResultDetailArray jarg1_);
  public final static native void DetectResultDetailArray_reserve(long jarg1, DetectResultDetailArray jarg1_, long jarg2);
  public final static native boolean DetectResultDetailArray_isEmpty(long jarg1, DetectResultDetailArray jarg1_);
  public final static native void DetectResultDetailArray_clear(long jarg1, DetectResultDetailArray jarg1_);
  /**
   * add and set take the element as address plus proxy, like any object argument, and the native
   * vector stores its own copy of that element, so later changes to the passed object do not reach
   * the array.
   */
  public final static native void DetectResultDetailArray_add(long jarg1, DetectResultDetailArray jarg1_, long jarg2, DetectResultDetail jarg2_);
  /**
   * get returns the address of the element inside the vector, not a copy; if an add then grows the
   * vector past its capacity, for example a fifth add when size and capacity are both 4, the
   * elements move and that address is stale.
   */
  public final static native long DetectResultDetailArray_get(long jarg1, DetectResultDetailArray jarg1_, int jarg2);
  public final static native void DetectResultDetailArray_set(long jarg1, DetectResultDetailArray jarg1_, int jarg2, long jarg3, DetectResultDetail jarg3_);
  public final static native void delete_DetectResultDetailArray(long jarg1);
  public final static native long new_DetectResult();
  public final static native void delete_DetectResult(long jarg1);
  public final static native void DetectResult_remoteIp_set(long jarg1, DetectResult jarg1_, String jarg2);
  public final static native String DetectResult_remoteIp_get(long jarg1, DetectResult jarg1_);
  public final static native void DetectResult_recvQualityLevel_set(long jarg1, DetectResult jarg1_, long jarg2);
  public final static native long DetectResult_recvQualityLevel_get(long jarg1, DetectResult jarg1_);
  public final static native void DetectResult_sendQualityLevel_set(long jarg1, DetectResult jarg1_, long jarg2);
  public final static native long DetectResult_sendQualityLevel_get(long jarg1, DetectResult jarg1_);
  /**
   * recvResult and sendResult are whole arrays: the setter copies the passed array into the field,
   * and the getter returns the address of the field inside this DetectResult, so changes made
   * through it land in the result itself.
   */
  public final static native void DetectResult_recvResult_set(long jarg1, DetectResult jarg1_, long jarg2, DetectResultDetailArray jarg2_);
  public final static native long DetectResult_recvResult_get(long jarg1, DetectResult jarg1_);
  public final static native void DetectResult_sendResult_set(long jarg1, DetectResult jarg1_, long jarg2, DetectResultDetailArray jarg2_);
  public final static native long DetectResult_sendResult_get(long jarg1, DetectResult jarg1_);
  /**
   * runningTime and userId use BigInteger, which is how SWIG carries an unsigned 64-bit C value,
   * because values up to 18446744073709551615 do not fit a Java long whose maximum is
   * 9223372036854775807.
   */
  public final static native void DetectResult_runningTime_set(long jarg1, DetectResult jarg1_, BigInteger jarg2);
  public final static native BigInteger DetectResult_runningTime_get(long jarg1, DetectResult jarg1_);
  public final static native void DetectResult_isAutoTest_set(long jarg1, DetectResult jarg1_, boolean jarg2);
  public final static native boolean DetectResult_isAutoTest_get(long jarg1, DetectResult jarg1_);
  public final static native void DetectResult_endpointId_set(long jarg1, DetectResult jarg1_, long jarg2);
  public final static native long DetectResult_endpointId_get(long jarg1, DetectResult jarg1_);
  public final static native void DetectResult_userId_set(long jarg1, DetectResult jarg1_, BigInteger jarg2);
  public final static native BigInteger DetectResult_userId_get(long jarg1, DetectResult jarg1_);
  public final static native void DetectResult_userName_set(long jarg1, DetectResult jarg1_, String jarg2);
  public final static native String DetectResult_userName_get(long jarg1, DetectResult jarg1_);
  public final static native void DetectResult_networkId_set(long jarg1, DetectResult jarg1_, String jarg2);
  public final static native String DetectResult_networkId_get(long jarg1, DetectResult jarg1_);
  /**
   * new_IDetectResultHandler allocates the native director that stands in for a Java handler
   * subclass, and delete_IDetectResultHandler frees it; the native object must not be freed while
   * a client or server can still call it.
   */
  public final static native long new_IDetectResultHandler();
  public final static native void delete_IDetectResultHandler(long jarg1);
  /**
   * change_ownership switches which side owns the pair: with jarg1_ true the Java object owns the
   * native director and the director keeps only a weak reference back, with false native code
   * takes ownership and the director keeps a strong reference, so the Java handler cannot be
   * collected while native code may still call it.
   */
  public final static native void IDetectResultHandler_change_ownership(IDetectResultHandler jself, long jarg1, boolean jarg1_);
  /**
   * director_connect binds jself to the native director at jarg1; jarg1_ records whether Java owns
   * that memory and jarg2 whether the director's reference to jself is weak, and without this call
   * native events have no Java object to reach.
   */
  public final static native void IDetectResultHandler_director_connect(IDetectResultHandler jself, long jarg1, boolean jarg1_, boolean jarg2);
  /**
   * These native onResult, onError and onStatInfo entries run the C++ side of the handler when
   * Java calls them; the SwigDirector_ methods further down carry calls in the opposite direction,
   * from native code into Java.
   */
  public final static native void IDetectResultHandler_onResult(long jarg1, IDetectResultHandler jself, long jarg2, DetectResult jarg2_, long jarg3, DetectResultDetailArray jarg3_, long jarg4, DetectResultDetailArray jarg4_);
  /**
   * Here the error code is a plain int; only the native-to-Java path turns it into an ErrorCode
   * constant.
   */
  public final static native void IDetectResultHandler_onError(long jarg1, IDetectResultHandler jself, BigInteger jarg2, int jarg3);
  public final static native void IDetectResultHandler_onStatInfo(long jarg1, IDetectResultHandler jself, long jarg2, long jarg3, DetectResultDetail jarg3_, boolean jarg4);
  /**
   * _processRunLoop is read and written as a bare long, so the value passes through Java with no
   * proxy and no ownership attached.
   */
  public final static native long IDetectResultHandler__processRunLoop_get(long jarg1, IDetectResultHandler jarg1_);
  public final static native void IDetectResultHandler__processRunLoop_set(long jarg1, IDetectResultHandler jarg1_, long jarg2);
  /**
   * ClientParam holds the settings the client factories take; every field follows the accessor
   * convention, with strings copied in and out, netType, bitrates, duration, signalLevel and
   * pingTimeout as long, ports, packet sizes and clientType as int.
   */
  public final static native void ClientParam_netKey_set(long jarg1, ClientParam jarg1_, String jarg2);
  public final static native String ClientParam_netKey_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_gwMacAddr_set(long jarg1, ClientParam jarg1_, String jarg2);
  public final static native String ClientParam_gwMacAddr_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_netType_set(long jarg1, ClientParam jarg1_, long jarg2);
  public final static native long ClientParam_netType_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_serverIp_set(long jarg1, ClientParam jarg1_, String jarg2);
  public final static native String ClientParam_serverIp_get(long jarg1, ClientParam jarg1_);
  /**
   * Ports travel as a Java int, which holds every port value from 0 to 65535.
   */
  public final static native void ClientParam_serverPort_set(long jarg1, ClientParam jarg1_, int jarg2);
  public final static native int ClientParam_serverPort_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_localIp_set(long jarg1, ClientParam jarg1_, String jarg2);
  public final static native String ClientParam_localIp_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_localPort_set(long jarg1, ClientParam jarg1_, int jarg2);
  public final static native int ClientParam_localPort_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_gwIp_set(long jarg1, ClientParam jarg1_, String jarg2);
  public final static native String ClientParam_gwIp_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_startBitrate_set(long jarg1, ClientParam jarg1_, long jarg2);
  public final static native long ClientParam_startBitrate_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_uploadBitrate_set(long jarg1, ClientParam jarg1_, long jarg2);
  public final static native long ClientParam_uploadBitrate_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_downloadBitrate_set(long jarg1, ClientParam jarg1_, long jarg2);
  public final static native long ClientParam_downloadBitrate_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_uploadPkgSize_set(long jarg1, ClientParam jarg1_, int jarg2);
  public final static native int ClientParam_uploadPkgSize_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_downloadPkgSize_set(long jarg1, ClientParam jarg1_, int jarg2);
  public final static native int ClientParam_downloadPkgSize_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_duration_set(long jarg1, ClientParam jarg1_, long jarg2);
  public final static native long ClientParam_duration_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_clientType_set(long jarg1, ClientParam jarg1_, int jarg2);
  public final static native int ClientParam_clientType_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_signalLevel_set(long jarg1, ClientParam jarg1_, long jarg2);
  public final static native long ClientParam_signalLevel_get(long jarg1, ClientParam jarg1_);
  /**
   * userId crosses as BigInteger, the same unsigned 64-bit form used by DetectResult and
   * PingParam.
   */
  public final static native void ClientParam_userId_set(long jarg1, ClientParam jarg1_, BigInteger jarg2);
  public final static native BigInteger ClientParam_userId_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_userName_set(long jarg1, ClientParam jarg1_, String jarg2);
  public final static native String ClientParam_userName_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_osVersion_set(long jarg1, ClientParam jarg1_, String jarg2);
  public final static native String ClientParam_osVersion_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_pingTimeout_set(long jarg1, ClientParam jarg1_, long jarg2);
  public final static native long ClientParam_pingTimeout_get(long jarg1, ClientParam jarg1_);
  public final static native void ClientParam_isAutoDetect_set(long jarg1, ClientParam jarg1_, boolean jarg2);
  public final static native boolean ClientParam_isAutoDetect_get(long jarg1, ClientParam jarg1_);
  /**
   * new_ClientParam and delete_ClientParam pair like every new_/delete_ pair here: one allocation,
   * one matching free of the same address.
   */
  public final static native long new_ClientParam();
  public final static native void delete_ClientParam(long jarg1);
  /**
   * ServerParam configures IServer_createServer; cmdPort and startPort are int, while
   * maxClientNum, appNumber and statisticsInterval are long.
   */
  public final static native void ServerParam_localIp_set(long jarg1, ServerParam jarg1_, String jarg2);
  public final static native String ServerParam_localIp_get(long jarg1, ServerParam jarg1_);
  public final static native void ServerParam_externalIp_set(long jarg1, ServerParam jarg1_, String jarg2);
  public final static native String ServerParam_externalIp_get(long jarg1, ServerParam jarg1_);
  public final static native void ServerParam_cmdPort_set(long jarg1, ServerParam jarg1_, int jarg2);
  public final static native int ServerParam_cmdPort_get(long jarg1, ServerParam jarg1_);
  public final static native void ServerParam_startPort_set(long jarg1, ServerParam jarg1_, int jarg2);
  public final static native int ServerParam_startPort_get(long jarg1, ServerParam jarg1_);
  public final static native void ServerParam_maxClientNum_set(long jarg1, ServerParam jarg1_, long jarg2);
  public final static native long ServerParam_maxClientNum_get(long jarg1, ServerParam jarg1_);
  public final static native void ServerParam_appNumber_set(long jarg1, ServerParam jarg1_, long jarg2);
  public final static native long ServerParam_appNumber_get(long jarg1, ServerParam jarg1_);
  public final static native void ServerParam_statisticsInterval_set(long jarg1, ServerParam jarg1_, long jarg2);
  public final static native long ServerParam_statisticsInterval_get(long jarg1, ServerParam jarg1_);
  public final static native long new_ServerParam();
  public final static native void delete_ServerParam(long jarg1);
  /**
   * IActionCompleteHandler follows the same director lifecycle as IDetectResultHandler: allocate,
   * connect the Java object, optionally change ownership, then delete.
   */
  public final static native long new_IActionCompleteHandler();
  public final static native void delete_IActionCompleteHandler(long jarg1);
  public final static native void IActionCompleteHandler_change_ownership(IActionCompleteHandler jself, long jarg1, boolean jarg1_);
  public final static native void IActionCompleteHandler_director_connect(IActionCompleteHandler jself, long jarg1, boolean jarg1_, boolean jarg2);
  /**
   * onComplete carries no data besides the handler itself, so it only signals that the work has
   * finished.
   */
  public final static native void IActionCompleteHandler_onComplete(long jarg1, IActionCompleteHandler jself);
  /**
   * IActionResultHandler exposes no constructor here, only its _processRunLoop field, an upcast
   * and delete.
   */
  public final static native long IActionResultHandler__processRunLoop_get(long jarg1, IActionResultHandler jarg1_);
  public final static native void IActionResultHandler__processRunLoop_set(long jarg1, IActionResultHandler jarg1_, long jarg2);
  /**
   * SWIGUpcast converts an IActionResultHandler address into the address of its C++ base class; in
   * C++ the base part can sit at a different address inside the derived object, so a proxy must
   * hand the converted value, not the raw one, to its superclass.
   */
  public final static native long IActionResultHandler_SWIGUpcast(long jarg1);
  public final static native void delete_IActionResultHandler(long jarg1);
  /**
   * Each vector group below has the same members: two constructors (empty, or n default elements),
   * size and capacity as long, reserve, isEmpty, clear, add, and get and set by int index; only
   * the Java element type differs.
   */
  public final static native long new_Int16Vector__SWIG_0();
  public final static native long new_Int16Vector__SWIG_1(long jarg1);
  public final static native long Int16Vector_size(long jarg1, Int16Vector jarg1_);
  public final static native long Int16Vector_capacity(long jarg1, Int16Vector jarg1_);
  public final static native void Int16Vector_reserve(long jarg1, Int16Vector jarg1_, long jarg2);
  public final static native boolean Int16Vector_isEmpty(long jarg1, Int16Vector jarg1_);
  public final static native void Int16Vector_clear(long jarg1, Int16Vector jarg1_);
  /**
   * Int16Vector elements are Java short, which matches a signed 16-bit value from -32768 to 32767
   * one to one.
   */
  public final static native void Int16Vector_add(long jarg1, Int16Vector jarg1_, short jarg2);
  public final static native short Int16Vector_get(long jarg1, Int16Vector jarg1_, int jarg2);
  public final static native void Int16Vector_set(long jarg1, Int16Vector jarg1_, int jarg2, short jarg3);
  public final static native void delete_Int16Vector(long jarg1);
  public final static native long new_Int8Vector__SWIG_0();
  public final static native long new_Int8Vector__SWIG_1(long jarg1);
  public final static native long Int8Vector_size(long jarg1, Int8Vector jarg1_);
  public final static native long Int8Vector_capacity(long jarg1, Int8Vector jarg1_);
  public final static native void Int8Vector_reserve(long jarg1, Int8Vector jarg1_, long jarg2);
  public final static native boolean Int8Vector_isEmpty(long jarg1, Int8Vector jarg1_);
  public final static native void Int8Vector_clear(long jarg1, Int8Vector jarg1_);
  /**
   * Int8Vector elements are Java byte, covering -128 to 127.
   */
  public final static native void Int8Vector_add(long jarg1, Int8Vector jarg1_, byte jarg2);
  public final static native byte Int8Vector_get(long jarg1, Int8Vector jarg1_, int jarg2);
  public final static native void Int8Vector_set(long jarg1, Int8Vector jarg1_, int jarg2, byte jarg3);
  public final static native void delete_Int8Vector(long jarg1);
  public final static native long new_IntVector__SWIG_0();
  public final static native long new_IntVector__SWIG_1(long jarg1);
  public final static native long IntVector_size(long jarg1, IntVector jarg1_);
  public final static native long IntVector_capacity(long jarg1, IntVector jarg1_);
  public final static native void IntVector_reserve(long jarg1, IntVector jarg1_, long jarg2);
  public final static native boolean IntVector_isEmpty(long jarg1, IntVector jarg1_);
  public final static native void IntVector_clear(long jarg1, IntVector jarg1_);
  /**
   * IntVector elements are Java int.
   */
  public final static native void IntVector_add(long jarg1, IntVector jarg1_, int jarg2);
  public final static native int IntVector_get(long jarg1, IntVector jarg1_, int jarg2);
  public final static native void IntVector_set(long jarg1, IntVector jarg1_, int jarg2, int jarg3);
  public final static native void delete_IntVector(long jarg1);
  public final static native long new_UInt16Vector__SWIG_0();
  public final static native long new_UInt16Vector__SWIG_1(long jarg1);
  public final static native long UInt16Vector_size(long jarg1, UInt16Vector jarg1_);
  public final static native long UInt16Vector_capacity(long jarg1, UInt16Vector jarg1_);
  public final static native void UInt16Vector_reserve(long jarg1, UInt16Vector jarg1_, long jarg2);
  public final static native boolean UInt16Vector_isEmpty(long jarg1, UInt16Vector jarg1_);
  public final static native void UInt16Vector_clear(long jarg1, UInt16Vector jarg1_);
  /**
   * UInt16Vector widens each element to a Java int so the unsigned range fits: 65535 reads back as
   * 65535, where a short would show -1.
   */
  public final static native void UInt16Vector_add(long jarg1, UInt16Vector jarg1_, int jarg2);
  public final static native int UInt16Vector_get(long jarg1, UInt16Vector jarg1_, int jarg2);
  public final static native void UInt16Vector_set(long jarg1, UInt16Vector jarg1_, int jarg2, int jarg3);
  public final static native void delete_UInt16Vector(long jarg1);
  public final static native long new_UInt64Vector__SWIG_0();
  public final static native long new_UInt64Vector__SWIG_1(long jarg1);
  public final static native long UInt64Vector_size(long jarg1, UInt64Vector jarg1_);
  public final static native long UInt64Vector_capacity(long jarg1, UInt64Vector jarg1_);
  public final static native void UInt64Vector_reserve(long jarg1, UInt64Vector jarg1_, long jarg2);
  public final static native boolean UInt64Vector_isEmpty(long jarg1, UInt64Vector jarg1_);
  public final static native void UInt64Vector_clear(long jarg1, UInt64Vector jarg1_);
  /**
   * UInt64Vector elements are BigInteger so values above 9223372036854775807 keep their true
   * magnitude.
   */
  public final static native void UInt64Vector_add(long jarg1, UInt64Vector jarg1_, BigInteger jarg2);
  public final static native BigInteger UInt64Vector_get(long jarg1, UInt64Vector jarg1_, int jarg2);
  public final static native void UInt64Vector_set(long jarg1, UInt64Vector jarg1_, int jarg2, BigInteger jarg3);
  public final static native void delete_UInt64Vector(long jarg1);
  public final static native long new_UInt8Vector__SWIG_0();
  public final static native long new_UInt8Vector__SWIG_1(long jarg1);
  public final static native long UInt8Vector_size(long jarg1, UInt8Vector jarg1_);
  public final static native long UInt8Vector_capacity(long jarg1, UInt8Vector jarg1_);
  public final static native void UInt8Vector_reserve(long jarg1, UInt8Vector jarg1_, long jarg2);
  public final static native boolean UInt8Vector_isEmpty(long jarg1, UInt8Vector jarg1_);
  public final static native void UInt8Vector_clear(long jarg1, UInt8Vector jarg1_);
  /**
   * UInt8Vector widens each element to a Java short, so 255 stays 255 instead of becoming the byte
   * -1.
   */
  public final static native void UInt8Vector_add(long jarg1, UInt8Vector jarg1_, short jarg2);
  public final static native short UInt8Vector_get(long jarg1, UInt8Vector jarg1_, int jarg2);
  public final static native void UInt8Vector_set(long jarg1, UInt8Vector jarg1_, int jarg2, short jarg3);
  public final static native void delete_UInt8Vector(long jarg1);
  /**
   * IActionGroupCompleteHandler uses the same director lifecycle as the other handlers.
   */
  public final static native long new_IActionGroupCompleteHandler();
  public final static native void delete_IActionGroupCompleteHandler(long jarg1);
  public final static native void IActionGroupCompleteHandler_change_ownership(IActionGroupCompleteHandler jself, long jarg1, boolean jarg1_);
  public final static native void IActionGroupCompleteHandler_director_connect(IActionGroupCompleteHandler jself, long jarg1, boolean jarg1_, boolean jarg2);
  /**
   * onComplete passes a bare address for the target string, then the ping, pingGw, traceroute and
   * detect results, each as an address plus its proxy.
   */
  public final static native void IActionGroupCompleteHandler_onComplete(long jarg1, IActionGroupCompleteHandler jself, long jarg2, long jarg3, PingResult jarg3_, long jarg4, PingResult jarg4_, long jarg5, TracerouteResult jarg5_, long jarg6, DetectResult jarg6_);
  /**
   * StringVector moves elements as Java Strings, so each get returns a new String and each add or
   * set copies the text into the native vector.
   */
  public final static native long new_StringVector__SWIG_0();
  public final static native long new_StringVector__SWIG_1(long jarg1);
  public final static native long StringVector_size(long jarg1, StringVector jarg1_);
  public final static native long StringVector_capacity(long jarg1, StringVector jarg1_);
  public final static native void StringVector_reserve(long jarg1, StringVector jarg1_, long jarg2);
  public final static native boolean StringVector_isEmpty(long jarg1, StringVector jarg1_);
  public final static native void StringVector_clear(long jarg1, StringVector jarg1_);
  public final static native void StringVector_add(long jarg1, StringVector jarg1_, String jarg2);
  public final static native String StringVector_get(long jarg1, StringVector jarg1_, int jarg2);
  public final static native void StringVector_set(long jarg1, StringVector jarg1_, int jarg2, String jarg3);
  public final static native void delete_StringVector(long jarg1);
  /**
   * start and stop act on the address returned by createActionClient and report their outcome as a
   * boolean.
   */
  public final static native boolean IActionClient_start(long jarg1, IActionClient jarg1_);
  public final static native boolean IActionClient_stop(long jarg1, IActionClient jarg1_);
  /**
   * createActionClient is the factory: the ClientParam and IActionCompleteHandler pass as address
   * plus object, and the returned long is the new action client's address, freed later with
   * delete_IActionClient.
   */
  public final static native long IActionClient_createActionClient(long jarg1, ClientParam clientParam, long jarg2, IActionCompleteHandler completeHandler);
  /**
   * In the addAction methods jarg2, where present, is a bare address with no proxy, iterate and
   * count are plain ints, and each handler passes as address plus object; addActionPingGw has no
   * such address and takes a pingTimeout instead.
   */
  public final static native void IActionClient_addActionPing(long jarg1, IActionClient jarg1_, long jarg2, int iterate, int count, long jarg4, IPingResultHandler handler);
  public final static native void IActionClient_addActionPingGw(long jarg1, IActionClient jarg1_, int iterate, int count, int pingTimeout, long jarg5, IPingResultHandler handler);
  public final static native void IActionClient_addActionTraceRoute(long jarg1, IActionClient jarg1_, long jarg2, long jarg3, ITracerouteResultHandler handler);
  public final static native void IActionClient_addActionDoublePing(long jarg1, IActionClient jarg1_, long jarg2, int iterate, int count, long jarg4, IPingResultHandler handler);
  public final static native void IActionClient_addActionBwTest(long jarg1, IActionClient jarg1_, long jarg2, int iterate, long jarg4, IDetectResultHandler handler);
  /**
   * addActionTestPingAndBw takes two handlers, each as its own pair: jarg4 with bwTestHandler and
   * jarg6 with pingHandler.
   */
  public final static native void IActionClient_addActionTestPingAndBw(long jarg1, IActionClient jarg1_, long jarg2, int iterate, long jarg4, IDetectResultHandler bwTestHandler, long jarg6, IPingResultHandler pingHandler);
  public final static native void delete_IActionClient(long jarg1);
  /**
   * IPingResultHandler follows the same director lifecycle as the other handlers.
   */
  public final static native long new_IPingResultHandler();
  public final static native void delete_IPingResultHandler(long jarg1);
  public final static native void IPingResultHandler_change_ownership(IPingResultHandler jself, long jarg1, boolean jarg1_);
  public final static native void IPingResultHandler_director_connect(IPingResultHandler jself, long jarg1, boolean jarg1_, boolean jarg2);
  /**
   * onDisplay passes the target as a String followed by five ints, which the director callback
   * forwards in the same order.
   */
  public final static native void IPingResultHandler_onDisplay(long jarg1, IPingResultHandler jself, String jarg2, int jarg3, int jarg4, int jarg5, int jarg6, int jarg7);
  public final static native void IPingResultHandler_onResult(long jarg1, IPingResultHandler jself, long jarg2, PingResult jarg2_);
  public final static native void IPingResultHandler_onError(long jarg1, IPingResultHandler jself, int jarg2);
  /**
   * PingResult holds its RTT statistics and lostRate as doubles, totalPktNum and interval as int,
   * and targetIp and errorString as Strings copied on each access.
   */
  public final static native void PingResult_targetIp_set(long jarg1, PingResult jarg1_, String jarg2);
  public final static native String PingResult_targetIp_get(long jarg1, PingResult jarg1_);
  public final static native void PingResult_isPingGw_set(long jarg1, PingResult jarg1_, boolean jarg2);
  public final static native boolean PingResult_isPingGw_get(long jarg1, PingResult jarg1_);
  public final static native void PingResult_interval_set(long jarg1, PingResult jarg1_, int jarg2);
  public final static native int PingResult_interval_get(long jarg1, PingResult jarg1_);
  public final static native void PingResult_totalPktNum_set(long jarg1, PingResult jarg1_, int jarg2);
  public final static native int PingResult_totalPktNum_get(long jarg1, PingResult jarg1_);
  public final static native void PingResult_maxRtt_set(long jarg1, PingResult jarg1_, double jarg2);
  public final static native double PingResult_maxRtt_get(long jarg1, PingResult jarg1_);
  public final static native void PingResult_minRtt_set(long jarg1, PingResult jarg1_, double jarg2);
  public final static native double PingResult_minRtt_get(long jarg1, PingResult jarg1_);
  public final static native void PingResult_avrRtt_set(long jarg1, PingResult jarg1_, double jarg2);
  public final static native double PingResult_avrRtt_get(long jarg1, PingResult jarg1_);
  public final static native void PingResult_stdRtt_set(long jarg1, PingResult jarg1_, double jarg2);
  public final static native double PingResult_stdRtt_get(long jarg1, PingResult jarg1_);
  public final static native void PingResult_lostRate_set(long jarg1, PingResult jarg1_, double jarg2);
  public final static native double PingResult_lostRate_get(long jarg1, PingResult jarg1_);
  public final static native void PingResult_errorString_set(long jarg1, PingResult jarg1_, String jarg2);
  public final static native String PingResult_errorString_get(long jarg1, PingResult jarg1_);
  public final static native long new_PingResult();
  public final static native void delete_PingResult(long jarg1);
  /**
   * PingParam is what IPing_createPing consumes; userId is BigInteger, isPingGW and systemPing are
   * booleans, and every count, time and size is an int.
   */
  public final static native void PingParam_userId_set(long jarg1, PingParam jarg1_, BigInteger jarg2);
  public final static native BigInteger PingParam_userId_get(long jarg1, PingParam jarg1_);
  public final static native void PingParam_userName_set(long jarg1, PingParam jarg1_, String jarg2);
  public final static native String PingParam_userName_get(long jarg1, PingParam jarg1_);
  public final static native void PingParam_targetIp_set(long jarg1, PingParam jarg1_, String jarg2);
  public final static native String PingParam_targetIp_get(long jarg1, PingParam jarg1_);
  public final static native void PingParam_isPingGW_set(long jarg1, PingParam jarg1_, boolean jarg2);
  public final static native boolean PingParam_isPingGW_get(long jarg1, PingParam jarg1_);
  public final static native void PingParam_systemPing_set(long jarg1, PingParam jarg1_, boolean jarg2);
  public final static native boolean PingParam_systemPing_get(long jarg1, PingParam jarg1_);
  public final static native void PingParam_number_set(long jarg1, PingParam jarg1_, int jarg2);
  public final static native int PingParam_number_get(long jarg1, PingParam jarg1_);
  public final static native void PingParam_interval_set(long jarg1, PingParam jarg1_, int jarg2);
  public final static native int PingParam_interval_get(long jarg1, PingParam jarg1_);
  public final static native void PingParam_pingTimeout_set(long jarg1, PingParam jarg1_, int jarg2);
  public final static native int PingParam_pingTimeout_get(long jarg1, PingParam jarg1_);
  public final static native void PingParam_duration_set(long jarg1, PingParam jarg1_, int jarg2);
  public final static native int PingParam_duration_get(long jarg1, PingParam jarg1_);
  public final static native void PingParam_dataSize_set(long jarg1, PingParam jarg1_, int jarg2);
  public final static native int PingParam_dataSize_get(long jarg1, PingParam jarg1_);
  public final static native long new_PingParam();
  public final static native void delete_PingParam(long jarg1);
  /**
   * createPing returns the new pinger's address; isRunning, start and stop then take that address
   * with its proxy, and delete_IPing frees it.
   */
  public final static native long IPing_createPing(long jarg1, PingParam param, long jarg2, IPingResultHandler resultHandler);
  public final static native boolean IPing_isRunning(long jarg1, IPing jarg1_);
  public final static native void IPing_start(long jarg1, IPing jarg1_);
  public final static native void IPing_stop(long jarg1, IPing jarg1_);
  public final static native void delete_IPing(long jarg1);
  /**
   * TracerouteResult stores maxHop as an int and targetIp as a String, plus the per-hop records
   * reached through hopVector.
   */
  public final static native void TracerouteResult_maxHop_set(long jarg1, TracerouteResult jarg1_, int jarg2);
  public final static native int TracerouteResult_maxHop_get(long jarg1, TracerouteResult jarg1_);
  public final static native void TracerouteResult_targetIp_set(long jarg1, TracerouteResult jarg1_, String jarg2);
  public final static native String TracerouteResult_targetIp_get(long jarg1, TracerouteResult jarg1_);
  /**
   * The nested TracertRecoder type is flattened to TracerouteResult_TracertRecoder_ in native
   * names while its Java proxy is TracerouteResult.TracertRecoder; hopIp and time are both
   * Strings.
   */
  public final static native void TracerouteResult_TracertRecoder_hopIp_set(long jarg1, TracerouteResult.TracertRecoder jarg1_, String jarg2);
  public final static native String TracerouteResult_TracertRecoder_hopIp_get(long jarg1, TracerouteResult.TracertRecoder jarg1_);
  public final static native void TracerouteResult_TracertRecoder_time_set(long jarg1, TracerouteResult.TracertRecoder jarg1_, String jarg2);
  public final static native String TracerouteResult_TracertRecoder_time_get(long jarg1, TracerouteResult.TracertRecoder jarg1_);
  public final static native long new_TracerouteResult_TracertRecoder();
  public final static native void delete_TracerouteResult_TracertRecoder(long jarg1);
  /**
   * hopVector is a TracertHopArray whose elements are themselves TracertRecoderArray values,
   * giving one list of records per hop; a route of 3 hops with 2 records each has outer size 3 and
   * inner size 2.
   */
  public final static native void TracerouteResult_hopVector_set(long jarg1, TracerouteResult jarg1_, long jarg2, TracertHopArray jarg2_);
  /**
   * The getter returns the address of the hopVector field inside this result, not a copy.
   */
  public final static native long TracerouteResult_hopVector_get(long jarg1, TracerouteResult jarg1_);
  public final static native long new_TracerouteResult();
  public final static native void delete_TracerouteResult(long jarg1);
  /**
   * TracertParam is what ITraceRoute_createTracert consumes; maxHop and maxHopWait are int and
   * usePing is a boolean.
   */
  public final static native void TracertParam_userName_set(long jarg1, TracertParam jarg1_, String jarg2);
  public final static native String TracertParam_userName_get(long jarg1, TracertParam jarg1_);
  public final static native void TracertParam_targetIp_set(long jarg1, TracertParam jarg1_, String jarg2);
  public final static native String TracertParam_targetIp_get(long jarg1, TracertParam jarg1_);
  public final static native void TracertParam_maxHop_set(long jarg1, TracertParam jarg1_, int jarg2);
  public final static native int TracertParam_maxHop_get(long jarg1, TracertParam jarg1_);
  public final static native void TracertParam_maxHopWait_set(long jarg1, TracertParam jarg1_, int jarg2);
  public final static native int TracertParam_maxHopWait_get(long jarg1, TracertParam jarg1_);
  public final static native void TracertParam_usePing_set(long jarg1, TracertParam jarg1_, boolean jarg2);
  public final static native boolean TracertParam_usePing_get(long jarg1, TracertParam jarg1_);
  public final static native long new_TracertParam();
  public final static native void delete_TracertParam(long jarg1);
  /**
   * createTracert returns the new traceroute's address; isRunning, start and stop take that
   * address with its proxy, and delete_ITraceRoute frees it.
   */
  public final static native long ITraceRoute_createTracert(long jarg1, TracertParam param, long jarg2, ITracerouteResultHandler resultHandler);
  public final static native boolean ITraceRoute_isRunning(long jarg1, ITraceRoute jarg1_);
  public final static native void ITraceRoute_start(long jarg1, ITraceRoute jarg1_);
  public final static native void ITraceRoute_stop(long jarg1, ITraceRoute jarg1_);
  public final static native void delete_ITraceRoute(long jarg1);
  public final static native long new_TracertHopArray__SWIG_0();
  public final static native long new_TracertHopArray__SWIG_1(long jarg1);
  public final static native long TracertHopArray_size(long jarg1, TracertHopArray jarg1_);
  public final static native long TracertHopArray_capacity(long jarg1, TracertHopArray jarg1_);
  public final static native void TracertHopArray_reserve(long jarg1, TracertHopArray jarg1_, long jarg2);
  public final static native boolean TracertHopArray_isEmpty(long jarg1, TracertHopArray jarg1_);
  public final static native void TracertHopArray_clear(long jarg1, TracertHopArray jarg1_);
  /**
   * add and set copy the whole inner TracertRecoderArray, records included, into the outer array.
   */
  public final static native void TracertHopArray_add(long jarg1, TracertHopArray jarg1_, long jarg2, TracertRecoderArray jarg2_);
  public final static native long TracertHopArray_get(long jarg1, TracertHopArray jarg1_, int jarg2);
  public final static native void TracertHopArray_set(long jarg1, TracertHopArray jarg1_, int jarg2, long jarg3, TracertRecoderArray jarg3_);
  public final static native void delete_TracertHopArray(long jarg1);
  public final static native long new_TracertRecoderArray__SWIG_0();
  public final static native long new_TracertRecoderArray__SWIG_1(long jarg1);
  public final static native long TracertRecoderArray_size(long jarg1, TracertRecoderArray jarg1_);
  public final static native long TracertRecoderArray_capacity(long jarg1, TracertRecoderArray jarg1_);
  public final static native void TracertRecoderArray_reserve(long jarg1, TracertRecoderArray jarg1_, long jarg2);
  public final static native boolean TracertRecoderArray_isEmpty(long jarg1, TracertRecoderArray jarg1_);
  public final static native void TracertRecoderArray_clear(long jarg1, TracertRecoderArray jarg1_);
  public final static native void TracertRecoderArray_add(long jarg1, TracertRecoderArray jarg1_, long jarg2, TracerouteResult.TracertRecoder jarg2_);
  public final static native long TracertRecoderArray_get(long jarg1, TracertRecoderArray jarg1_, int jarg2);
  public final static native void TracertRecoderArray_set(long jarg1, TracertRecoderArray jarg1_, int jarg2, long jarg3, TracerouteResult.TracertRecoder jarg3_);
  public final static native void delete_TracertRecoderArray(long jarg1);
  /**
   * ITracerouteResultHandler follows the same director lifecycle as the other handlers.
   */
  public final static native long new_ITracerouteResultHandler();
  public final static native void delete_ITracerouteResultHandler(long jarg1);
  public final static native void ITracerouteResultHandler_change_ownership(ITracerouteResultHandler jself, long jarg1, boolean jarg1_);
  public final static native void ITracerouteResultHandler_director_connect(ITracerouteResultHandler jself, long jarg1, boolean jarg1_, boolean jarg2);
  public final static native void ITracerouteResultHandler_onResult(long jarg1, ITracerouteResultHandler jself, long jarg2, TracerouteResult jarg2_);
  /**
   * onDisplay hands over a whole TracertRecoderArray, while onResult hands over the complete
   * TracerouteResult.
   */
  public final static native void ITracerouteResultHandler_onDisplay(long jarg1, ITracerouteResultHandler jself, long jarg2, TracertRecoderArray jarg2_);
  /**
   * createServer takes a ServerParam and two handlers, one for detection results and one for
   * reports, each as address plus object, and returns the server's address for start, stop and
   * delete_IServer.
   */
  public final static native long IServer_createServer(long jarg1, ServerParam serverParam, long jarg2, IDetectResultHandler resultHandler, long jarg3, IReportHandler reportHandler);
  public final static native boolean IServer_start(long jarg1, IServer jarg1_);
  public final static native boolean IServer_stop(long jarg1, IServer jarg1_);
  public final static native void delete_IServer(long jarg1);
  /**
   * IReportHandler follows the same director lifecycle; its only event is a report String.
   */
  public final static native long new_IReportHandler();
  public final static native void delete_IReportHandler(long jarg1);
  public final static native void IReportHandler_change_ownership(IReportHandler jself, long jarg1, boolean jarg1_);
  public final static native void IReportHandler_director_connect(IReportHandler jself, long jarg1, boolean jarg1_, boolean jarg2);
  public final static native void IReportHandler_onReport(long jarg1, IReportHandler jself, String jarg2);

  // Director callbacks invoked from native code
  public static void SwigDirector_IActionCompleteHandler_onComplete(IActionCompleteHandler jself) {
    jself.onComplete();
  }
  /**
   * target is wrapped as an opaque string pointer, while each result address of 0 becomes null, so
   * the handler must expect null for any result the native side did not supply, for example
   * traceroute == 0 gives a null TracerouteResult.
   */
  public static void SwigDirector_IActionGroupCompleteHandler_onComplete(IActionGroupCompleteHandler jself, long target, long ping, long pingGw, long traceroute, long detect) {
    jself.onComplete(new SWIGTYPE_p_std__string(target, false),
        (ping == 0) ? null : new PingResult(ping, false),
        (pingGw == 0) ? null : new PingResult(pingGw, false),
        (traceroute == 0) ? null : new TracerouteResult(traceroute, false),
        (detect == 0) ? null : new DetectResult(detect, false));
  }
  public static void SwigDirector_IDetectResultHandler_onError(IDetectResultHandler jself, BigInteger userId, int errorCode) {
    // ErrorCode.swigToEnum turns the int code into the enum constant before the handler sees it;
    // userId passes through as the BigInteger it arrived as.
    jself.onError(userId, ErrorCode.swigToEnum(errorCode));
  }
  public static void SwigDirector_IDetectResultHandler_onResult(IDetectResultHandler jself, long result, long sendResult, long recvResult) {
    // All three addresses are wrapped as non-owning proxies in the order result, sendResult,
    // recvResult, so both arrays remain views of native storage.
    jself.onResult(new DetectResult(result, false), new DetectResultDetailArray(sendResult, false), new DetectResultDetailArray(recvResult, false));
  }
  public static void SwigDirector_IDetectResultHandler_onStatInfo(IDetectResultHandler jself, long endpointId, long detail, boolean isSend) {
    // endpointId and isSend pass through unchanged; only the detail address is wrapped, again
    // without taking ownership.
    jself.onStatInfo(endpointId, new DetectResultDetail(detail, false), isSend);
  }
  public static void SwigDirector_IPingResultHandler_onDisplay(IPingResultHandler jself, String targetIp, int arg1, int arg2, int arg3, int arg4, int arg5) {
    // The target String and the five ints reach the handler in the order native code sent them.
    jself.onDisplay(targetIp, arg1, arg2, arg3, arg4, arg5);
  }
  public static void SwigDirector_IPingResultHandler_onError(IPingResultHandler jself, int error) {
    // PingError.swigToEnum turns the int error into the enum constant.
    jself.onError(PingError.swigToEnum(error));
  }
  public static void SwigDirector_IPingResultHandler_onResult(IPingResultHandler jself, long result) {
    // The result address is wrapped as a non-owning PingResult proxy.
    jself.onResult(new PingResult(result, false));
  }
  public static void SwigDirector_IReportHandler_onReport(IReportHandler jself, String report) {
    // report is already a Java String built from the native text, so the handler can keep it after
    // the callback returns.
    jself.onReport(report);
  }
  public static void SwigDirector_ITracerouteResultHandler_onDisplay(ITracerouteResultHandler jself, long records) {
    // records is wrapped as a non-owning TracertRecoderArray, so it still refers to native
    // storage.
    jself.onDisplay(new TracertRecoderArray(records, false));
  }
  public static void SwigDirector_ITracerouteResultHandler_onResult(ITracerouteResultHandler jself, long result) {
    // The result address is wrapped as a non-owning TracerouteResult proxy.
    jself.onResult(new TracerouteResult(result, false));
  }

  /**
   * Private and native; the static initializer calls it once, right after the library load.
   */
  private final static native void swig_module_init();
}
