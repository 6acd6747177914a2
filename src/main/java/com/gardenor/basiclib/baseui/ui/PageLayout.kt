/*
 * A FrameLayout that shows one of three child views at a time: caller-supplied content, a loading
 * view with a Lottie animation, or an error view with an icon and message. The nested Builder
 * creates the layout, adds the content view, and inflates a default error and loading view when
 * none is set. It also routes taps on the error view to a retry listener. The public show and hide
 * methods switch the visible state and do their view work on the main thread, posting it when
 * called from another thread.
 */
package com.gardenor.basiclib.baseui.ui

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.airbnb.lottie.LottieAnimationView
import com.gardenor.basiclib.R

/**
 * <p>
 * 带有 Loading、Error、Content 过渡的布局
 *
 */
class PageLayout : FrameLayout {
    enum class State {
        LOADING_TYPE,
        ERROR_TYPE,
        CONTENT_TYPE
    }

    private var mCurrentState = State.CONTENT_TYPE
    private var mIvIcon: ImageView? = null
    private var mTvError: TextView? = null
    private var mContent: View? = null
    private var mLoading: View? = null
    private var mError: View? = null
    private var mLottieAnimView: LottieAnimationView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    )

    /**
     * Makes exactly one view VISIBLE and the others GONE, skipping any that are null; for
     * ERROR_TYPE, loading and content become GONE and error becomes VISIBLE.
     */
    private fun changeView(type: State) {
        mCurrentState = type
        mLoading?.visibility = if (type == State.LOADING_TYPE) View.VISIBLE else View.GONE
        mContent?.visibility = if (type == State.CONTENT_TYPE) View.VISIBLE else View.GONE
        mError?.visibility = if (type == State.ERROR_TYPE) View.VISIBLE else View.GONE
    }

    /**
     * Visibility changes must run on the UI thread, so calls from other threads are posted to this
     * view's queue.
     */
    private fun showView(type: State) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            changeView(type)
        } else {
            post { changeView(type) }
        }
    }

    /** Runs action on the main thread, posting it from any other thread. */
    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else post(action)
    }

    interface OnRetryClickListener {
        fun onRetry()
    }

    /**
     * The animation is cancelled so it does not keep running while the loading view is hidden.
     */
    fun hide() {
        showView(State.CONTENT_TYPE)
        onMain { mLottieAnimView?.cancelAnimation() }
    }

    fun showLoading() {
        showView(State.LOADING_TYPE)
        onMain { mLottieAnimView?.playAnimation() }
    }

    /**
     * findViewById searches the whole PageLayout, so it finds these ids inside the inflated error
     * view; disabling the error view with clickable false stops taps from reaching the retry
     * listener.
     */
    fun showMessage(@DrawableRes drawableRes: Int, message: String, clickable: Boolean) {
        showView(State.ERROR_TYPE)
        onMain {
            mError?.isEnabled = clickable
            mIvIcon = findViewById(R.id.error_hint_img)
            mTvError = findViewById(R.id.error_hint)
            mTvError?.text = message
            mIvIcon?.setImageResource(drawableRes)
        }
    }

    /**
     * Each Builder owns one PageLayout, built eagerly, and create returns that same instance.
     */
    class Builder(private val mContext: Context) {
        private val mPageLayout: PageLayout = PageLayout(mContext)
        private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
        private var mOnRetryClickListener: OnRetryClickListener? = null
        private var mIvIcon: ImageView? = null
        private var mTvError: TextView? = null
        private lateinit var mLottieAnimView: LottieAnimationView

        fun initPage(contentView: View, width: Int, height: Int): Builder {
            mPageLayout.mContent = contentView
            // Clears any children added earlier, so the content view and the defaults added next
            // are the only children.
            mPageLayout.removeAllViews()
            mPageLayout.addView(contentView, LayoutParams(width, height))
            initDefault()
            return this
        }

        private fun initDefault() {
            if (mPageLayout.mError == null) {
                setDefaultError()
            }
            if (mPageLayout.mLoading == null) {
                setDefaultLoading()
            }
        }

        fun create(): PageLayout {
            return mPageLayout
        }

        fun setError(errorView: View): Builder {
            mPageLayout.mError = errorView
            // Like the default error view: hidden until shown, and a tap retries.
            errorView.setOnClickListener { mOnRetryClickListener?.onRetry() }
            // Starts hidden so the content stays visible until a state change.
            errorView.visibility = GONE
            mPageLayout.addView(errorView)
            return this
        }

        private fun setDefaultError() {
            mPageLayout.mError =
                    mInflater.inflate(R.layout.layout_error, mPageLayout, false).apply {
                        mIvIcon = findViewById<View>(R.id.error_hint_img) as ImageView
                        mTvError = findViewById<View>(R.id.error_hint) as TextView
                    }

            // The listener field is read at tap time, so setOnRetryListener works whether it is
            // called before or after initPage.
            mPageLayout.mError?.setOnClickListener {
                mOnRetryClickListener?.onRetry()
            }


            mPageLayout.mError?.visibility = GONE
            mPageLayout.addView(mPageLayout.mError)
        }

        fun setOnRetryListener(onRetryClickListener: OnRetryClickListener): Builder {
            mOnRetryClickListener = onRetryClickListener
            return this
        }

        private fun setDefaultLoading() {
            mPageLayout.mLoading =
                    mInflater.inflate(R.layout.layout_loading, mPageLayout, false)
            // The cast throws if layout_loading lacks iv_loading_anim or that view is not a
            // LottieAnimationView.
            mLottieAnimView =
                    mPageLayout.mLoading?.findViewById<View>(R.id.iv_loading_anim) as LottieAnimationView
            // Shared with the layout so that showLoading and hide can play and cancel this
            // animation.
            mPageLayout.mLottieAnimView = mLottieAnimView
            mPageLayout.mLoading?.visibility = GONE
            mPageLayout.addView(mPageLayout.mLoading)
        }

    }
}
