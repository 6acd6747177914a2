/*
 * Shows an untitled, full-width text input sheet anchored to the bottom of the screen with a send
 * button and a second button that closes it. The constructor builds the window and wires both
 * buttons to onClick. The soft keyboard is raised shortly after the dialog starts and hidden again
 * when it stops. Results go to the optional SendCallback.
 */
package com.gardenor.baseclass.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.gardenor.baseclass.R
import com.gardenor.basiclib.baseui.util.PromptManager
import app.util.ScreenUtil

class ClassInputDialog(context: Context) : Dialog(context, R.style.dialog_tran), View.OnClickListener {

    private var mEtMsg: EditText? = null
    private var mBtnSend: Button? = null
    private var mBtnCommon: Button? = null

    var callback: SendCallback? = null

    init {
        // Android requires the window feature to be requested before setContentView, so these two
        // calls cannot swap.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_open_class_input)
        setCanceledOnTouchOutside(true)
        initWindow()
        initEditBar()
    }

    private fun initEditBar() {
        mBtnSend = findViewById(R.id.btn_send)
        mBtnSend!!.setOnClickListener(this)

        mBtnCommon = findViewById(R.id.btn_comm)
        mBtnCommon!!.setOnClickListener(this)

        mEtMsg = findViewById(R.id.et_content)
        mEtMsg!!.requestFocus()
    }

    /**
     * Stretches the dialog to the display's pixel width and pins it to the bottom edge, with
     * height following the layout.
     */
    private fun initWindow() {
        val window = window
        if (window != null) {
            val wl = window.attributes
            val dm = context.resources.displayMetrics
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
            wl.width = dm.widthPixels
            wl.gravity = Gravity.BOTTOM
            window.attributes = wl
        }
    }

    /**
     * Returns the raw text, untrimmed, unlike the send path in onClick.
     */
    fun getContent(): String {
        return mEtMsg!!.text.toString()
    }

    override fun onClick(v: View?) {
        if (v === mBtnSend) {
            // Whitespace-only input such as "   " trims to empty, so it shows a toast and returns
            // with the dialog still open.
            val content = mEtMsg!!.text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                PromptManager.showToast("empty content")
                return
            }
            val activity = getOwnerActivity()
            ScreenUtil.hideSoftInputView(activity, mEtMsg)
            dismiss()
            if (callback != null) {
                // The field is cleared only when onSend returns true, so rejected text is still
                // there the next time the dialog is shown.
                if (callback!!.onSend(content)) mEtMsg!!.setText("")
            }
        } else if (v === mBtnCommon) {
            dismiss()
            if (callback != null) callback!!.onCancel()
        }
    }

    override fun onStart() {
        super.onStart()
        // The keyboard request is posted 100 ms later instead of being made here, so it runs after
        // onStart has returned.
        Handler().postDelayed(
            {
                ScreenUtil.showSoftInput(
                    getOwnerActivity(),
                    mEtMsg
                )
            }, 100
        )
    }

    override fun onStop() {
        super.onStop()
        val activity = getOwnerActivity()
        ScreenUtil.hideSoftInputView(activity, mEtMsg)
    }

    interface SendCallback {
        fun onSend(content: String): Boolean
        fun onCancel()
    }
}
