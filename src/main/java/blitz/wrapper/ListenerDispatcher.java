package blitz.wrapper;

import com.gardenor.basiclib.bean.ResultBean;

public final class ListenerDispatcher {


    /**
     * 空实现
     *
     * @param listener Blitz SDK Observer
     */
    public static void dispatchEvent(SdkListener listener, final ResultBean event) {

    }

}
