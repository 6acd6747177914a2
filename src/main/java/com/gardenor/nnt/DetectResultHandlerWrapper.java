package com.gardenor.nnt;

import java.math.BigInteger;

/**
 * Adapts native handler callbacks to an IDetectResultListener, forwarding every argument
 * unchanged.
 */
class DetectResultHandlerWrapper extends IDetectResultHandler {
    
    private IDetectResultListener resultListener;
    
    /**
     * l must be non-null, or the first callback throws NullPointerException.
     */
    DetectResultHandlerWrapper(IDetectResultListener l) {
        resultListener = l;
    }

    @Override
    public void onError(BigInteger arg0, ErrorCode arg1) {
       resultListener.onError(arg0,arg1);
    }

    @Override
    public void onResult(DetectResult arg0, DetectResultDetailArray arg1,
            DetectResultDetailArray arg2) {
        resultListener.onResult(arg0, arg1, arg2);
    }

    @Override
    public void onStatInfo(long arg0, DetectResultDetail arg1, boolean arg2) {
        resultListener.onStatInfo(arg0, arg1, arg2);
    }

}
