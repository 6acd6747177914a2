/*
 * Adapts an IDetectResultListener to the IDetectResultHandler base type by forwarding each of its
 * three callbacks, onError, onResult and onStatInfo, to the listener with the same arguments.
 */
package com.gardenor.nnt;

import java.math.BigInteger;

class DetectResultHandlerWrapper extends IDetectResultHandler {
    
    private IDetectResultListener resultListener;
    
    /**
     * The listener is stored without a null check, so a null one fails only when the first
     * callback arrives.
     */
    DetectResultHandlerWrapper(IDetectResultListener l) {
        resultListener = l;
    }

    @Override
    public void onError(BigInteger userId, ErrorCode code) {
       resultListener.onError(userId, code);
    }

    @Override
    public void onResult(DetectResult result, DetectResultDetailArray sendDetails,
            DetectResultDetailArray recvDetails) {
        resultListener.onResult(result, sendDetails, recvDetails);
    }

    @Override
    public void onStatInfo(long endpointId, DetectResultDetail detail, boolean send) {
        resultListener.onStatInfo(endpointId, detail, send);
    }

}
