/*
 * Contract for an overlay that shows a content view at a gravity-based position and size, then
 * releases it.
 */
package com.gardenor.baseclass.view.floatpopview;

import android.view.View;

public interface FloatLayer {
    void release();
    void show(View contentView,int gravity,int x,int y,int currentWidth,int currentHeight);
}
