package com.gardenor.basiclib.baseui.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppInfo;
import app.util.ScreenUtil;

/**
 * 提示信息管理类
 *
 */
public class PromptManager {

    /**
     * 默认显示
     */
    public static void showToast(String msg) {
        showToast(AppInfo.getAppContext(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * 指定显示时长
     */
    public static void showToast(String msg, int duration) {
        showToast(AppInfo.getAppContext(), msg, duration);
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context, msg, duration);

        toast.setGravity(Gravity.CENTER, 0, 0);
        // getView can return null for text toasts on recent Android versions. Such a toast is
        // shown as the platform draws it.
        View toastView = toast.getView();
        if (toastView == null) {
            toast.show();
            return;
        }
        // The outer view's own background is cleared so the rounded drawable on the message text
        // forms the visible bubble.
        toastView.setBackgroundColor(0);
        toastView.setPadding(ScreenUtil.dpToPxApp(20), 0, 0, 0);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xAA000000);// 背景颜色
        drawable.setCornerRadius(ScreenUtil.dpToPxApp(20));

        TextView msgText = toastView.findViewById(android.R.id.message);
        // Without the standard message TextView the toast is shown unstyled.
        if (msgText == null) {
            toast.show();
            return;
        }
        msgText.setTextSize(15);
        msgText.setTextColor(0xFFFFFFFF);// 字体颜色
        msgText.setBackgroundDrawable(drawable);
        msgText.setPadding(ScreenUtil.dpToPxApp(16), ScreenUtil.dpToPxApp(10), ScreenUtil.dpToPxApp(16), ScreenUtil
                .dpToPxApp(10));
        toast.show();
    }

}
