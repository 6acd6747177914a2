/*
 * Alert dialog built from dialog_layout with a message and up to two buttons, configured through
 * chained calls that each return the dialog. Both buttons and the spacer between them start
 * hidden; withButtonCancelText and withButtonOkText reveal a button and set its text, and show
 * reveals the spacer only when both are visible. On create the window is sized to 540/750 of the
 * shorter screen side with wrapped height and a transparent status bar. Each show plays the
 * Effectstype animation on the root view. dismiss hides both buttons again, so a reused dialog
 * needs its button texts set again before the next show.
 */
package com.gardenor.basiclib.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.module.basiclib.R;
import e.j.b.e.statusbar.StatusBarUtil;

/**
 * 封装的dialog
 */
public class TalkAlertDialog extends Dialog implements DialogInterface {
    //只有两个按钮的  取消/确定
    private TextView mMessage;
    private Button mButtonCancel;
    private Button mButtonOK;
    private View mDialogView;
    /**
     * Effect played on every show; a null value falls back to FadeIn in the show listener.
     */
    private Effectstype type = Effectstype.FadeIn;
    private View mDialogBtnSpace;

    public TalkAlertDialog(Context context) {
        super(context);
        init(context);
    }

    public TalkAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        mDialogView = View.inflate(context, R.layout.dialog_layout, null);
        mMessage = mDialogView.findViewById(R.id.message);
        mButtonCancel = mDialogView.findViewById(R.id.btn_cancel);
        // All three start hidden, so a dialog with no button text calls shows only the message.
        mButtonCancel.setVisibility(View.GONE);
        mDialogBtnSpace = mDialogView.findViewById(R.id.dialog_btn_space);
        mDialogBtnSpace.setVisibility(View.GONE);
        mButtonOK = mDialogView.findViewById(R.id.btn_ok);
        mButtonOK.setVisibility(View.GONE);

        setContentView(mDialogView);
        // Runs on every show, so the animation replays each time the dialog appears.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (type == null) {
                    type = Effectstype.FadeIn;
                }
                start(type);
            }
        });

    }

    private void start(Effectstype type) {
        type.getAnimator().start(mDialogView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only visibility is reset; the click listeners set earlier stay attached.
        mButtonCancel.setVisibility(View.GONE);
        mButtonOK.setVisibility(View.GONE);
    }

    /**
     * Wraps setCanceledOnTouchOutside so it can be used in a chain.
     */
    public TalkAlertDialog isCancelableOnTouchOutside(boolean isCancelable) {
        setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //获取到当前屏幕的长宽
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        //设置自定义的高和宽
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        //取出最小的长度 根据占比 540/750 来算出对话框宽度
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Using the shorter side gives the same dialog width in portrait and landscape.
        int minW = width > height ? height : width;

        // Multiplies before dividing to keep integer precision; a 1080x1920 screen gives 1080 *
        // 540 / 750 = 777 pixels.
        lp.width = minW * 540 / 750;
        getWindow().setAttributes(lp);
        StatusBarUtil.setTransparentStatusBar(getWindow());
    }

    public TalkAlertDialog setAlignment(int paramInt) {
        // Expects a View.TEXT_ALIGNMENT_* constant.
        mMessage.setTextAlignment(paramInt);
        return this;
    }

    //点击取消的监听
    public TalkAlertDialog setButtonCancelClick(View.OnClickListener paramOnClickListener) {
        mButtonCancel.setOnClickListener(paramOnClickListener);
        return this;
    }

    public TalkAlertDialog setButtonOkClick(View.OnClickListener paramOnClickListener) {
        mButtonOK.setOnClickListener(paramOnClickListener);
        return this;
    }

    @Override
    public void show() {
        // The spacer is shown only when both buttons are visible, so a single button has no gap
        // beside it.
        if (mButtonCancel.getVisibility() == View.VISIBLE && mButtonOK.getVisibility() == View.VISIBLE) {
            mDialogBtnSpace.setVisibility(View.VISIBLE);
        }
        super.show();
    }

    public TalkAlertDialog withButtonCancelText(CharSequence paramCharSequence) {
        mButtonCancel.setVisibility(View.VISIBLE);
        mButtonCancel.setText(paramCharSequence);
        return this;
    }

    public TalkAlertDialog withButtonOkText(CharSequence paramCharSequence) {
        mButtonOK.setVisibility(View.VISIBLE);
        mButtonOK.setText(paramCharSequence);
        return this;
    }

    /**
     * This overload takes a string resource id.
     */
    public TalkAlertDialog withMessage(int paramInt) {
        mMessage.setText(paramInt);
        return this;
    }

    public TalkAlertDialog withMessage(CharSequence paramCharSequence) {
        mMessage.setText(paramCharSequence);
        return this;
    }

}
