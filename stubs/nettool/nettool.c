/*
 * Stand-in for libnettool.so, the native network-detection library behind com.gardenor.nnt
 * (SWIG wrappers), which can't be had here. It exports only the NETTOOLJNI natives the app
 * reaches. A client connects over TCP to the detection server at serverIp:serverPort, says hello
 * with its user id, key and name, then measures three rounds at 256, 512 and 1024 kbit/s: a
 * round-trip ping ('P', echoed), an upload ('U' + 4-byte length + bytes, answered with 'A') and
 * a download ('D' + 4-byte length, answered with that many bytes). Each round is reported
 * through onStatInfo (bandwidth = measured bit/s, setBandwidth = the round's rate), then
 * onResult with a quality level per direction (1 best .. 5 worst, from the achieved share of the
 * rate and the round-trip time); a refused connection or a lost one gives onError.
 * Built by the Maven build with gcc and the JDK's JNI headers into target/native.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <netinet/tcp.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define ROUNDS 3
#define ERROR_CREATE_TCP_SOCKET_FAIL 3
#define ERROR_CONNECT_TO_SERVER_FAIL 5
#define ERROR_LOST_TCP_CONNECTION 6

typedef struct { char logPath[256]; int logLevel; } LogParam;
typedef struct {
    char userId[32]; char netKey[128]; char userName[128]; char serverIp[64];
    int serverPort; int autoDetect;
} ClientParam;
typedef struct { jobject self; int weak; } Handler;
typedef struct { long long pktNum, bandwidth, setBandwidth, lostRate, rtt, jitter, missorder; } Detail;
typedef struct { char userName[128]; long long sendQualityLevel, recvQualityLevel; } Result;
typedef struct {
    ClientParam param; jobject handler; int sock; volatile int stopped; pthread_t thread;
    Result result; Detail send[ROUNDS], recv[ROUNDS];
} Client;

static JavaVM *vm;
static jclass jni;
static jmethodID onResultId, onErrorId, onStatInfoId;
static int logging;

static void logLine(const char *what, const char *detail) {
    if (logging) fprintf(stderr, "nettool: %s %s\n", what, detail);
}

static void copyString(JNIEnv *env, jstring s, char *to, size_t size) {
    to[0] = 0;
    if (s == NULL) return;
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(to, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

JNIEXPORT void JNICALL Java_com_gardenor_nnt_NETTOOLJNI_swig_1module_1init(JNIEnv *env, jclass cls) {
    (*env)->GetJavaVM(env, &vm);
    jni = (*env)->NewGlobalRef(env, cls);
    onResultId = (*env)->GetStaticMethodID(env, cls, "SwigDirector_IDetectResultHandler_onResult",
            "(Lcom/gardenor/nnt/IDetectResultHandler;JJJ)V");
    onErrorId = (*env)->GetStaticMethodID(env, cls, "SwigDirector_IDetectResultHandler_onError",
            "(Lcom/gardenor/nnt/IDetectResultHandler;Ljava/math/BigInteger;I)V");
    onStatInfoId = (*env)->GetStaticMethodID(env, cls, "SwigDirector_IDetectResultHandler_onStatInfo",
            "(Lcom/gardenor/nnt/IDetectResultHandler;JJZ)V");
}

JNIEXPORT jlong JNICALL Java_com_gardenor_nnt_NETTOOLJNI_new_1LogParam(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(LogParam));
}

JNIEXPORT void JNICALL Java_com_gardenor_nnt_NETTOOLJNI_delete_1LogParam(JNIEnv *env, jclass cls, jlong p) {
    free((void *) (intptr_t) p);
}

JNIEXPORT void JNICALL Java_com_gardenor_nnt_NETTOOLJNI_NNTLogger_1startLogService(JNIEnv *env, jclass cls,
        jlong p, jobject param) {
    logging = 1;
    logLine("log service started", ((LogParam *) (intptr_t) p)->logPath);
}

JNIEXPORT jlong JNICALL Java_com_gardenor_nnt_NETTOOLJNI_new_1ClientParam(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(ClientParam));
}

JNIEXPORT void JNICALL Java_com_gardenor_nnt_NETTOOLJNI_delete_1ClientParam(JNIEnv *env, jclass cls, jlong p) {
    free((void *) (intptr_t) p);
}

JNIEXPORT void JNICALL Java_com_gardenor_nnt_NETTOOLJNI_ClientParam_1userId_1set(JNIEnv *env, jclass cls,
        jlong p, jobject self, jobject userId) {
    jmethodID toString = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, userId), "toString", "()Ljava/lang/String;");
    copyString(env, (jstring) (*env)->CallObjectMethod(env, userId, toString),
            ((ClientParam *) (intptr_t) p)->userId, sizeof(((ClientParam *) 0)->userId));
}

JNIEXPORT void JNICALL Java_com_gardenor_nnt_NETTOOLJNI_ClientParam_1netKey_1set(JNIEnv *env, jclass cls,
        jlong p, jobject self, jstring s) {
    copyString(env, s, ((ClientParam *) (intptr_t) p)->netKey, sizeof(((ClientParam *) 0)->netKey));
}

JNIEXPORT void JNICALL Java_com_gardenor_nnt_NETTOOLJNI_ClientParam_1userName_1set(JNIEnv *env, jclass cls,
        jlong p, jobject self, jstring s) {
    copyString(env, s, ((ClientParam *) (intptr_t) p)->userName, sizeof(((ClientParam *) 0)->userName));
}

JNIEXPORT void JNICALL Java_com_gardenor_nnt_NETTOOLJNI_ClientParam_1serverIp_1set(JNIEnv *env, jclass cls,
        jlong p, jobject self, jstring s) {
    copyString(env, s, ((ClientParam *) (intptr_t) p)->serverIp, sizeof(((ClientParam *) 0)->serverIp));
}

JNIEXPORT void JNICALL Java_com_gardenor_nnt_NETTOOLJNI_ClientParam_1serverPort_1set(JNIEnv *env, jclass cls,
        jlong p, jobject self, jint port) {
    ((ClientParam *) (intptr_t) p)->serverPort = port;
}

JNIEXPORT void JNICALL Java_com_gardenor_nnt_NETTOOLJNI_ClientParam_1isAutoDetect_1set(JNIEnv *env, jclass cls,
        jlong p, jobject self, jboolean on) {
    ((ClientParam *) (intptr_t) p)->autoDetect = on;
}

JNIEXPORT jlong JNICALL Java_com_gardenor_nnt_NETTOOLJNI_new_1IDetectResultHandler(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(Handler));
}

JNIEXPORT void JNICALL Java_com_gardenor_nnt_NETTOOLJNI_delete_1IDetectResultHandler(JNIEnv *env, jclass cls, jlong p) {
    Handler *h = (Handler *) (intptr_t) p;
    if (h->self != NULL) {
        if (h->weak) (*env)->DeleteWeakGlobalRef(env, h->self);
        else (*env)->DeleteGlobalRef(env, h->self);
    }
    free(h);
}

/* As SWIG does: an owning Java handler is held weakly, so its finalizer can still run. */
JNIEXPORT void JNICALL Java_com_gardenor_nnt_NETTOOLJNI_IDetectResultHandler_1director_1connect(JNIEnv *env,
        jclass cls, jobject self, jlong p, jboolean own, jboolean weak) {
    Handler *h = (Handler *) (intptr_t) p;
    h->weak = own && weak;
    h->self = h->weak ? (*env)->NewWeakGlobalRef(env, self) : (*env)->NewGlobalRef(env, self);
}

/* The client holds its own reference to the handler while it runs. */
JNIEXPORT jlong JNICALL Java_com_gardenor_nnt_NETTOOLJNI_IClient_1createClient(JNIEnv *env, jclass cls,
        jlong param, jobject paramObject, jlong handler, jobject handlerObject) {
    Client *c = calloc(1, sizeof(Client));
    c->param = *(ClientParam *) (intptr_t) param;
    c->handler = (*env)->NewGlobalRef(env, handlerObject);
    c->sock = -1;
    snprintf(c->result.userName, sizeof(c->result.userName), "%s", c->param.userName);
    return (jlong) (intptr_t) c;
}

static long long nowMicros(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return (long long) tv.tv_sec * 1000000 + tv.tv_usec;
}

static int sendAll(int sock, const char *data, size_t length) {
    while (length > 0) {
        ssize_t n = send(sock, data, length, MSG_NOSIGNAL);
        if (n <= 0) return -1;
        data += n;
        length -= (size_t) n;
    }
    return 0;
}

static int recvAll(int sock, char *data, size_t length) {
    while (length > 0) {
        ssize_t n = recv(sock, data, length, 0);
        if (n <= 0) return -1;
        data += n;
        length -= (size_t) n;
    }
    return 0;
}

static int command(int sock, char cmd, uint32_t length) {
    char head[5];
    uint32_t be = htonl(length);
    head[0] = cmd;
    memcpy(head + 1, &be, 4);
    return sendAll(sock, head, 5);
}

/* 1 best .. 5 worst: the lowest share of the rounds' rates achieved, and the slowest ping. */
static long long level(Detail *d) {
    double share = 1e9;
    long long rtt = 0;
    for (int i = 0; i < ROUNDS; i++) {
        double s = (double) d[i].bandwidth / (double) d[i].setBandwidth;
        if (s < share) share = s;
        if (d[i].rtt > rtt) rtt = d[i].rtt;
    }
    if (share >= 1.0 && rtt < 100) return 1;
    if (share >= 0.8 && rtt < 200) return 2;
    if (share >= 0.5 && rtt < 300) return 3;
    if (share >= 0.25 && rtt < 500) return 4;
    return 5;
}

static void statInfo(JNIEnv *env, Client *c, int round, Detail *d, int isSend) {
    (*env)->CallStaticVoidMethod(env, jni, onStatInfoId, c->handler, (jlong) round, (jlong) (intptr_t) d,
            (jboolean) isSend);
}

static void error(JNIEnv *env, Client *c, int code) {
    jclass bigInteger = (*env)->FindClass(env, "java/math/BigInteger");
    jmethodID init = (*env)->GetMethodID(env, bigInteger, "<init>", "(Ljava/lang/String;)V");
    jobject id = (*env)->NewObject(env, bigInteger, init,
            (*env)->NewStringUTF(env, c->param.userId[0] ? c->param.userId : "0"));
    (*env)->CallStaticVoidMethod(env, jni, onErrorId, c->handler, id, (jint) code);
}

/* One detection: connect, hello, rounds, result. Returns an error code, or 0. */
static int detect(JNIEnv *env, Client *c) {
    static const long long rates[ROUNDS] = {256000, 512000, 1024000};
    struct sockaddr_in address;
    struct timeval timeout = {5, 0};
    memset(&address, 0, sizeof(address));
    address.sin_family = AF_INET;
    address.sin_port = htons((uint16_t) c->param.serverPort);
    if (inet_pton(AF_INET, c->param.serverIp, &address.sin_addr) != 1) return ERROR_CONNECT_TO_SERVER_FAIL;
    c->sock = socket(AF_INET, SOCK_STREAM, 0);
    if (c->sock < 0) return ERROR_CREATE_TCP_SOCKET_FAIL;
    int one = 1;
    setsockopt(c->sock, IPPROTO_TCP, TCP_NODELAY, &one, sizeof(one));
    setsockopt(c->sock, SOL_SOCKET, SO_SNDTIMEO, &timeout, sizeof(timeout));
    setsockopt(c->sock, SOL_SOCKET, SO_RCVTIMEO, &timeout, sizeof(timeout));
    if (connect(c->sock, (struct sockaddr *) &address, sizeof(address)) != 0) return ERROR_CONNECT_TO_SERVER_FAIL;
    logLine("connected to", c->param.serverIp);

    char hello[400];
    int n = snprintf(hello, sizeof(hello), "HELLO %s %s %s\n", c->param.userId, c->param.netKey, c->param.userName);
    if (sendAll(c->sock, hello, (size_t) n) != 0) return ERROR_LOST_TCP_CONNECTION;

    for (int i = 0; i < ROUNDS && !c->stopped; i++) {
        uint32_t length = (uint32_t) (rates[i] / 8 / 5); /* a fifth of a second at the rate */
        char *data = calloc(1, length);
        char ack;
        long long start = nowMicros();
        if (command(c->sock, 'P', 0) != 0 || recvAll(c->sock, &ack, 1) != 0) { free(data); return ERROR_LOST_TCP_CONNECTION; }
        long long rtt = (nowMicros() - start) / 1000;

        start = nowMicros();
        if (command(c->sock, 'U', length) != 0 || sendAll(c->sock, data, length) != 0
                || recvAll(c->sock, &ack, 1) != 0) { free(data); return ERROR_LOST_TCP_CONNECTION; }
        long long elapsed = nowMicros() - start;
        c->send[i] = (Detail) {1, (long long) length * 8 * 1000000 / (elapsed > 0 ? elapsed : 1), rates[i], 0, rtt, 0, 0};

        start = nowMicros();
        if (command(c->sock, 'D', length) != 0 || recvAll(c->sock, data, length) != 0) { free(data); return ERROR_LOST_TCP_CONNECTION; }
        elapsed = nowMicros() - start;
        c->recv[i] = (Detail) {1, (long long) length * 8 * 1000000 / (elapsed > 0 ? elapsed : 1), rates[i], 0, rtt, 0, 0};
        free(data);
        if (c->stopped) break;
        statInfo(env, c, i, &c->send[i], 1);
        statInfo(env, c, i, &c->recv[i], 0);
    }
    if (!c->stopped) {
        command(c->sock, 'Q', 0);
        c->result.sendQualityLevel = level(c->send);
        c->result.recvQualityLevel = level(c->recv);
        (*env)->CallStaticVoidMethod(env, jni, onResultId, c->handler, (jlong) (intptr_t) &c->result,
                (jlong) (intptr_t) c->send, (jlong) (intptr_t) c->recv);
    }
    return 0;
}

static void *run(void *arg) {
    Client *c = arg;
    JNIEnv *env;
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    int code = detect(env, c);
    if (code != 0 && !c->stopped) error(env, c, code);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env);
    if (c->sock >= 0) close(c->sock);
    c->sock = -1;
    (*env)->DeleteGlobalRef(env, c->handler);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

JNIEXPORT jboolean JNICALL Java_com_gardenor_nnt_NETTOOLJNI_IClient_1start(JNIEnv *env, jclass cls, jlong p, jobject self) {
    Client *c = (Client *) (intptr_t) p;
    if (pthread_create(&c->thread, NULL, run, c) != 0) return JNI_FALSE;
    pthread_detach(c->thread);
    return JNI_TRUE;
}

/* Ends the run: no further callbacks, and the connection is shut. */
JNIEXPORT jboolean JNICALL Java_com_gardenor_nnt_NETTOOLJNI_IClient_1stop(JNIEnv *env, jclass cls, jlong p, jobject self) {
    Client *c = (Client *) (intptr_t) p;
    c->stopped = 1;
    if (c->sock >= 0) shutdown(c->sock, SHUT_RDWR);
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_com_gardenor_nnt_NETTOOLJNI_DetectResult_1userName_1get(JNIEnv *env, jclass cls,
        jlong p, jobject self) {
    return (*env)->NewStringUTF(env, ((Result *) (intptr_t) p)->userName);
}

JNIEXPORT jlong JNICALL Java_com_gardenor_nnt_NETTOOLJNI_DetectResult_1sendQualityLevel_1get(JNIEnv *env, jclass cls,
        jlong p, jobject self) {
    return ((Result *) (intptr_t) p)->sendQualityLevel;
}

JNIEXPORT jlong JNICALL Java_com_gardenor_nnt_NETTOOLJNI_DetectResult_1recvQualityLevel_1get(JNIEnv *env, jclass cls,
        jlong p, jobject self) {
    return ((Result *) (intptr_t) p)->recvQualityLevel;
}

JNIEXPORT jlong JNICALL Java_com_gardenor_nnt_NETTOOLJNI_DetectResultDetail_1bandwidth_1get(JNIEnv *env, jclass cls,
        jlong p, jobject self) {
    return ((Detail *) (intptr_t) p)->bandwidth;
}

JNIEXPORT jlong JNICALL Java_com_gardenor_nnt_NETTOOLJNI_DetectResultDetail_1setBandwidth_1get(JNIEnv *env, jclass cls,
        jlong p, jobject self) {
    return ((Detail *) (intptr_t) p)->setBandwidth;
}
