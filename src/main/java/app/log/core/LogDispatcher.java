/*
 * Contract for sending one log map, with a flag that AsyncLogSink passes as false.
 */
package app.log.core;

import java.util.Map;

public interface LogDispatcher {

    void dispatch(Map<String, String> content, boolean useNativePart);
}
