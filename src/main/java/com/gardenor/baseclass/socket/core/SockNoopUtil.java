/*
 * Supplies a socket listener callback that ignores its listener and result.
 */
package com.gardenor.baseclass.socket.core;

import com.gardenor.basiclib.bean.ResultBean;

public final class SockNoopUtil {

    public static void noOp(SocketManager2.SocketListener listener, ResultBean resultBean) {
    }
}
