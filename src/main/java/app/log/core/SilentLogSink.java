/*
 * Another sink whose write discards every map, constructed the same way as NoopLogSink.
 */
package app.log.core;

import java.util.Map;

/**
 * 无噪音写入器
 *
 */
public class SilentLogSink extends BaseLogger implements LogSink {

    public SilentLogSink(LogConfig config) {
        super(config);
    }

    @Override
    public void write(Map<String, String> map, String... args) {


    }
}
