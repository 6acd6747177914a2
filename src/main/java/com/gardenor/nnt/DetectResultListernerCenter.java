/*
 * A single process-wide instance fans each detection callback out to every registered listener in
 * registration order. It implements the listener interface itself, so it can be handed wherever
 * one listener is expected.
 */
package com.gardenor.nnt;

import java.math.BigInteger;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DetectResultListernerCenter implements IDetectResultListener {

    /**
     * Created eagerly during class initialization, so getInstance never returns null.
     */
    private static DetectResultListernerCenter instance = new DetectResultListernerCenter();
    /** Copied on change, so a listener may unregister itself from inside a callback. */
    private List<IDetectResultListener> listeners = new CopyOnWriteArrayList<IDetectResultListener>();

    public static DetectResultListernerCenter getInstance() {
        return instance;
    }

    /**
     * The loop walks a snapshot of the list, so listeners added or removed during a callback take
     * effect on the next event.
     */
    public void onError(BigInteger requestId, ErrorCode error) {
        for (IDetectResultListener l : listeners)
            l.onError(requestId, error);
    }

    public void onResult(DetectResult results, DetectResultDetailArray sendres,
            DetectResultDetailArray recvres) {
        for (IDetectResultListener l : listeners)
            l.onResult(results, sendres, recvres);
    }

    public void onStatInfo(long requestId, DetectResultDetail result,
            boolean isAutoTest) {
        for (IDetectResultListener l : listeners)
            l.onStatInfo(requestId, result, isAutoTest);
    }

    /**
     * Listeners are compared with equals, so registering the same listener twice keeps a single
     * entry and it is called once per event.
     */
    public void registerListener(IDetectResultListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * Removing a listener that was never registered leaves the list unchanged.
     */
    public void unRegisterListener(IDetectResultListener l) {
        listeners.remove(l);
    }
}
