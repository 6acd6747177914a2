/*
 * Looks up the classroom service through ARouter by its route path, so callers get an
 * IClassService directly.
 */
package com.gardenor.appstub;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gardenor.appstub.classroom.ClassIndex;
import com.gardenor.appstub.classroom.IClassService;

public class PageRouterUtil {

    private PageRouterUtil() {
    }

    public static IClassService getClassService() {
        // The cast relies on the provider registered at this route implementing IClassService.
        return (IClassService) ARouter.getInstance().build(ClassIndex.CLASS_SERVICE)
                .navigation();
    }
}
