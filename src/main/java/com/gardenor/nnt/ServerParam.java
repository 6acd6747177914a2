/*
 * Server configuration (app number, external and local IPs, command and start ports, client limit
 * and statistics interval) kept behind an owned handle. Each accessor forwards the handle and this
 * wrapper to NETTOOLJNI, so no value is held in Java fields.
 */
package com.gardenor.nnt;

public class ServerParam {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected ServerParam(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Null maps to 0, so callers can pass a missing ServerParam straight to NETTOOLJNI.
     */
    protected static long getCPtr(ServerParam serverParam) {
        return serverParam == null ? 0 : serverParam.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * A second delete, or finalize after delete, sees swigCPtr at 0 and does nothing. A borrowing
     * wrapper clears its pointer without calling delete_ServerParam.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NETTOOLJNI.delete_ServerParam(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    /**
     * appNumber, maxClientNum and statisticsInterval are Java longs while the ports are ints. No
     * bounds are checked here, so a port above 65535 or below 0 is passed on unchanged.
     */
    public void setAppNumber(long value) {
        NETTOOLJNI.ServerParam_appNumber_set(this.swigCPtr, this, value);
    }

    public long getAppNumber() {
        return NETTOOLJNI.ServerParam_appNumber_get(this.swigCPtr, this);
    }

    /**
     * IP strings are passed on as given, with no format or null check in this class.
     */
    public void setExternalIp(String value) {
        NETTOOLJNI.ServerParam_externalIp_set(this.swigCPtr, this, value);
    }

    public String getExternalIp() {
        return NETTOOLJNI.ServerParam_externalIp_get(this.swigCPtr, this);
    }

    public void setLocalIp(String value) {
        NETTOOLJNI.ServerParam_localIp_set(this.swigCPtr, this, value);
    }

    public String getLocalIp() {
        return NETTOOLJNI.ServerParam_localIp_get(this.swigCPtr, this);
    }

    public void setCmdPort(int value) {
        NETTOOLJNI.ServerParam_cmdPort_set(this.swigCPtr, this, value);
    }

    public int getCmdPort() {
        return NETTOOLJNI.ServerParam_cmdPort_get(this.swigCPtr, this);
    }

    public void setStartPort(int value) {
        NETTOOLJNI.ServerParam_startPort_set(this.swigCPtr, this, value);
    }

    public int getStartPort() {
        return NETTOOLJNI.ServerParam_startPort_get(this.swigCPtr, this);
    }

    public void setMaxClientNum(long value) {
        NETTOOLJNI.ServerParam_maxClientNum_set(this.swigCPtr, this, value);
    }

    public long getMaxClientNum() {
        return NETTOOLJNI.ServerParam_maxClientNum_get(this.swigCPtr, this);
    }

    public void setStatisticsInterval(long value) {
        NETTOOLJNI.ServerParam_statisticsInterval_set(this.swigCPtr, this, value);
    }

    public long getStatisticsInterval() {
        return NETTOOLJNI.ServerParam_statisticsInterval_get(this.swigCPtr, this);
    }

    public ServerParam() {
        this(NETTOOLJNI.new_ServerParam(), true);
    }
}
