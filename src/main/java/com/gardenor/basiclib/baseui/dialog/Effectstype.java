/*
 * Dialog entrance effects: FadeIn's getAnimator returns an Effect whose start fades a view's alpha
 * from 0 to 1 over 300 ms.
 */
package com.gardenor.basiclib.baseui.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 对话框出现时的动画效果
 */
public enum Effectstype {
    FadeIn;

    public Effect getAnimator() {
        return new Effect();
    }

    /** Fades the view in. */
    public static final class Effect {
        public void start(View view) {
            ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300).start();
        }
    }
}
