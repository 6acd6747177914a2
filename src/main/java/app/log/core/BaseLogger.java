/*
 * Builds an HTTP dispatcher from the config's endpoint, using an empty endpoint when config is
 * null.
 */
package app.log.core;

public class BaseLogger {

    private LogConfig config;
    protected LogDispatcher dispatcher;


    public BaseLogger(LogConfig config) {
        this.config = config;

        dispatcher = new HttpLogDispatcher(config == null ? "" : this.config.endpoint);
    }
}
