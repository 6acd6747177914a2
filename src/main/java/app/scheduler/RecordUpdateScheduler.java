/*
 * Runs two self-rescheduling reports on a dedicated HandlerThread. A detail report repeats every
 * SocketManager2 timeout, and a state report repeats every minute. Each handled message fills the
 * shared rttStats array with fresh media statistics and sends them with the current reportType as
 * the state byte. start() builds the thread if it is missing and queues the first message of each
 * chain. pause() removes pending messages but keeps the thread. stop() also quits the thread, so a
 * later start() rebuilds it.
 */
package app.scheduler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.gardenor.baseclass.socket.core.SocketManager2;
import com.gardenor.baseclass.socket.report.SockReportDetailRequest;
import com.gardenor.baseclass.socket.report.SockReportStateRequest;

import blitz.wrapper.BlitzSdkWrapper;

import app.util.AppLogger;

/**
 * 定时采集网络统计数据并上报
 */
public class RecordUpdateScheduler {
    /**
     * 60000 ms, so the state report goes out once a minute.
     */
    private static final long MINUTE_INTERVAL_MS = 60000L;
    private static final int MSG_PERIODIC = 1001;
    private static final int MSG_MINUTE = 1002;

    /**
     * Cast to a byte on every message, so values outside -128..127 wrap. For example, 300 is sent
     * as 44.
     */
    private int reportType = 8;

    /**
     * Null before ensureHandler runs and again after stop(). The two fields are always set and
     * cleared together.
     */
    private HandlerThread handlerThread = null;
    private Handler handler;
    /**
     * The media statistics, filled on every message: audio RTT, up loss and down loss.
     */
    private final int[] rttStats = new int[3];

    public RecordUpdateScheduler() {
        ensureHandler();
    }

    /**
     * Built lazily. After stop() clears the thread and handler, start() calls this again to
     * create a fresh pair.
     */
    private void ensureHandler() {
        if (handler == null) {
            handlerThread = new HandlerThread("record_update-thread");
            handlerThread.start();

            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // reportType is read when the message runs. A setReportType call affects
                    // messages already queued.
                    byte state = (byte) reportType;
                    BlitzSdkWrapper.getInstance().getMediaStatistics(rttStats);
                    int upLoss = rttStats[1];
                    int downLoss = rttStats[2];
                    int rtt = rttStats[0];
                    AppLogger.log("shangke", "RTT：" + rtt + ",up:" + upLoss + ",down:" + downLoss);
                    switch (msg.what) {
                        case MSG_PERIODIC:
                            // stop() can null the field from another thread while this message
                            // runs, so each use checks it again.
                            if (handler != null) {
                                // Drops any pending duplicate so only one periodic chain runs.
                                // Otherwise, calling start() twice would double the reports.
                                handler.removeMessages(MSG_PERIODIC);
                            }
                            SockReportDetailRequest detailRequest = new SockReportDetailRequest();
                            detailRequest.state = state;
                            detailRequest.setRtt(rtt);
                            detailRequest.setUpLoss(upLoss);
                            detailRequest.setDownLoss(downLoss);
                            SocketManager2.getInstance().sendPacket(detailRequest);

                            // The delay is read from getTimeoutMs() on every cycle, so a changed
                            // timeout applies from the next report on.
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(MSG_PERIODIC, SocketManager2.getInstance().getTimeoutMs());
                            }
                            break;

                        case MSG_MINUTE:
                            // Same duplicate removal as the periodic case, so repeated start()
                            // calls keep a single minute chain.
                            if (handler != null) {
                                handler.removeMessages(MSG_MINUTE);
                            }

                            SockReportStateRequest stateRequest = new SockReportStateRequest();
                            stateRequest.state = state;
                            stateRequest.setRtt(rtt);
                            stateRequest.setUpLoss(upLoss);
                            stateRequest.downLoss = downLoss;
                            SocketManager2.getInstance().sendPacket(stateRequest);

                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(MSG_MINUTE, MINUTE_INTERVAL_MS);
                            }

                            break;
                    }

                }
            };
        }
    }

    public void setReportType(int type) {
        this.reportType = type;
    }

    public void start() {
        ensureHandler();

        if (handler != null) {
            // Neither report is sent right away. The first detail report waits one timeout and the
            // first state report waits one minute.
            handler.sendEmptyMessageDelayed(MSG_PERIODIC, SocketManager2.getInstance().getTimeoutMs());

            handler.sendEmptyMessageDelayed(MSG_MINUTE, MINUTE_INTERVAL_MS);
        }
    }

    /**
     * The thread stays alive, so start() can resume without rebuilding it.
     */
    public void pause() {
        if (handler != null) {
            handler.removeMessages(MSG_PERIODIC);
            handler.removeMessages(MSG_MINUTE);
        }
    }

    public void stop() {
        if (handler != null) {
            handler.removeMessages(MSG_PERIODIC);
            handler.removeMessages(MSG_MINUTE);

            // Quitting the looper drops any messages still queued. Nulling both fields lets
            // ensureHandler build a new pair on the next start().
            handlerThread.quit();
            handlerThread = null;
            handler = null;
        }
    }
}
