/*
 * Sink whose write discards every map; the base constructor still builds a dispatcher.
 */
package app.log.core;

import java.util.Map;

public class NoopLogSink extends BaseLogger implements LogSink {

    public NoopLogSink(LogConfig config) {
        super(config);
    }

    @Override
    public void write(Map<String, String> map, String... args) {}

}
