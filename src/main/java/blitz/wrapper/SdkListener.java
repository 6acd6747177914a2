/*
 * Single callback through which BlitzSdkWrapper forwards every ResultBean, on the main thread.
 */
package blitz.wrapper;

import com.gardenor.basiclib.bean.ResultBean;

public interface SdkListener {

    /**
     * Blitz SDK Callbacks
     */
    void onEvent(ResultBean event);

}
