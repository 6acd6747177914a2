/*
 * Contract for accepting one log map plus optional extra strings.
 */
package app.log.core;

import java.util.Map;

/**
 * 日志发射器
 */
public interface LogSink {

    void write(Map<String, String> map, String... args);
}
