/*
 * Immutable logging settings made through the nested builder: each setter returns the builder for
 * chaining, and build copies its fields into the final fields of a new LogConfig.
 */
package app.log.core;

public class LogConfig {
    final long periodMillis;
    final long baseTime;
    final String endpoint;
    /**
     * LogManager.setConfig picks the sink from mode; a builder that never calls setMode leaves it
     * 0, which matches no LogMode constant.
     */
    final int mode; // 写入模式

    public LogConfig(LogConfigBuilder builder) {
        this.periodMillis = builder.periodMillis;
        this.baseTime = builder.baseTime;
        this.endpoint = builder.endpoint;
        this.mode = builder.mode;
    }

    public static class LogConfigBuilder {
        long periodMillis;
        long baseTime;
        String endpoint;
        int mode;

        public LogConfigBuilder setBaseTime(long baseTime) {
            this.baseTime = baseTime;
            return this;
        }

        public LogConfigBuilder setPeriodMillis(long periodMillis) {
            this.periodMillis = periodMillis;
            return this;
        }

        public LogConfigBuilder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public LogConfigBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }

    }
}
