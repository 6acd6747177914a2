/*
 * Shows a banner inside a caller-supplied parent ViewGroup that slides down from above its top
 * edge by animating a negative top margin. Each show call stores the status, text and duration,
 * attaches the view to the parent if needed, and starts or re-aims the slide-in animation. After
 * the stored duration, or an upward swipe, the banner slides back up and is hidden. A small state
 * machine in mCurrentAniStatus (END, EXPANDING, SHOWING, SHRINK) decides whether an animation
 * starts fresh or reverses from the current frame. Status icon and text are applied again each
 * time the slide-in completes.
 */
package com.gardenor.basiclib.baseui.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.lib.R;
import app.util.ScreenUtil;
import app.log.core.LogManager;
import app.log.core.report.ReportMessages;

public class MyToastView {

	/**
	 * Values accepted by show and updateStatus; any other value falls into the default branch and
	 * shows no icon.
	 */
	public static final int STATUS_ING = 1;
	public static final int STATUS_SUCCESS = 2;
	public static final int STATUS_FAIL = 3;
	public static final int STATUS_NO = 4;
	public static final int STATUS_SDK_ERROR = 5;
	public static final int STATUS_CHAT = 6;

	/**
	 * Time in milliseconds for a full slide over mTranslateHeight; partial slides get a
	 * proportional share.
	 */
	private static final long DEFAULT_TIME = 300;

	/**
	 * Animation states held in mCurrentAniStatus; END is the starting state, so the first show
	 * always runs a full slide-in.
	 */
	private static final int SHOWING = 11;
	private static final int EXPANDING = 12;
	private static final int SHRINK = 13;
	private static final int END = 14;
	/**
	 * 竖屏上下左右magin大小
	 */
	private static final int PORTRAIT_MAGIN_TOP = 12;
	private static final int PORTRAIT_MAGIN_LEFT = 12;
	private static final int PORTRAIT_MAGIN_RIGHT = 12;
	/**
	 * 横屏上下左右magin大小
	 */
	private static final int LAND_MAGIN_TOP = 5;
	private static final int LAND_MAGIN_LEFT = 5;
	private static final int LAND_MAGIN_RIGHT = 5;

	private ViewGroup mRoot;
	private Context mContext;

	private View mView;
	private TextView tvText;
	private FrameLayout flIcon;
	private RelativeLayout rlContent;
	private TextView mTvName;
	private LinearLayout llContent;

	/**
	 * Auto-dismiss delay in milliseconds, overwritten by every show that takes a del argument and
	 * reused by the overloads that don't.
	 */
	private long mDuration = 2000;
	/**
	 * view展开后的高度
	 */
	private int mTranslateHeight;

	// 当前动画执行状态
	private int mCurrentAniStatus = END;
	private Handler mHandler;
	private Runnable mRunnable;
	/**
	 * 当前状态
	 */
	private int mStatus;
	private String mText;
	private ValueAnimator valueAnimatorExpand;
	private ValueAnimator valueAnimatorShrink;
	/**
	 * Touch-down coordinates, compared on ACTION_UP to detect an upward swipe.
	 */
	private int x;
	private int y;

	/**
	 * Builds the view and applies the centered 14sp, two-line text style; the isLan constructor
	 * sets margins instead of this style.
	 */
	public MyToastView(Context mContext) {
		super();
		this.mContext = mContext;
		init(mContext);
		initLoginStyle(mContext);
	}

	/**
	 * Reuses the first child of flIcon if it is an ImageView, otherwise replaces all children with
	 * one 20dp ImageView. It leaves flIcon GONE, so a caller that wants the icon on screen must
	 * make it visible afterwards, as the loading case does.
	 */
	private View addStatusView(FrameLayout flIcon, int resdrawable) {
		View child = null;
		mTvName.setVisibility(View.GONE);
		if (flIcon.getChildCount() > 0 && flIcon.getChildAt(0) instanceof ImageView) {
			child = flIcon.getChildAt(0);
		} else {
			flIcon.removeAllViews();
			child = new ImageView(mContext);
			flIcon.addView(child, ScreenUtil.dpToPxApp(20), ScreenUtil.dpToPxApp(20));
		}
		if (resdrawable != R.drawable.download_loading && child.getAnimation() != null) {
			child.getAnimation().cancel();
		}
		flIcon.setVisibility(View.GONE);
		((ImageView) child).setImageDrawable(ContextCompat.getDrawable(mContext, resdrawable));
		return child;
	}

	/**
	 * The animated value v runs from 'from' to 'to', and the top margin is set to -(to - v). With
	 * to = mTranslateHeight = 120 and from = 0, the margin goes from -120, fully above the parent,
	 * to 0. Reaching v == mTranslateHeight marks SHOWING and applies the icon and text.
	 */
	private void expandAni(int from, final int to, long time) {
		valueAnimatorExpand = ValueAnimator.ofInt(from, to);
		valueAnimatorExpand.setInterpolator(new LinearInterpolator());
		valueAnimatorExpand.setDuration(time);
		valueAnimatorExpand.setTarget(this);
		valueAnimatorExpand.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int realHeight = to - (Integer) animation.getAnimatedValue();
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();

				params.topMargin = -realHeight;
				mView.setLayoutParams(params);

				if ((Integer) animation.getAnimatedValue() == mTranslateHeight) {
					onAniStatusUpdate(SHOWING);
				}
			}
		});
		valueAnimatorExpand.start();
		mCurrentAniStatus = EXPANDING;
	}

	private void init(Context mContext) {
		mView = LayoutInflater.from(mContext).inflate(R.layout.view_my_toast, null);
		mTvName = mView.findViewById(R.id.tv_chat_name);
		llContent = mView.findViewById(R.id.ll_content);
		tvText = mView.findViewById(R.id.tv_text);
		flIcon = mView.findViewById(R.id.fl_icon);
		rlContent = mView.findViewById(R.id.rl_content);

		// An ACTION_UP dismisses only if the finger moved up more than 30 px and more vertically
		// than horizontally. For example, down at (50,100) and up at (60,60) gives 40 > 30 and 40
		// > 10. Returning true consumes every touch on the banner.
		mView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = (int) event.getX();
					y = (int) event.getY();
					break;
				case MotionEvent.ACTION_UP:
					int newX = (int) event.getX();
					int newY = (int) event.getY();
					if (newY < y && Math.abs(y - newY) > 30 && Math.abs(y - newY) > Math.abs(x - newX)) {
						// 判定为滑动操作，关闭
						cancle();
					}
					break;
				}
				return true;
			}
		});
	}

	/**
	 * 登录样式
	 */
	private void initLoginStyle(Context context) {
		tvText.setTextSize(14);
		tvText.setMaxLines(2);
		tvText.setGravity(Gravity.CENTER);
		tvText.setTextColor(0xff1e1e1e);

		int phoneY = ScreenUtil.dpToPxApp(9);
		int phoneX = ScreenUtil.dpToPxApp(72);
		tvText.setPadding(phoneX, phoneY, phoneX, phoneY);
	}

	/**
	 * END hides the view once it has slid out. SHOWING reapplies the stored status and text so
	 * that the latest show call's values appear.
	 */
	private void onAniStatusUpdate(int status) {
		mCurrentAniStatus = status;
		if (status == END) {
			mView.setVisibility(View.GONE);
		} else if (status == SHOWING) {
			updateStatus(this.mStatus);
			updateText(this.mText);
		}
	}

	/**
	 * The margin is set to -v as v runs from 'from' to 'to'. shrinkAni(0, H) moves the banner from
	 * 0 to -H, and the END state is entered only when v reaches mTranslateHeight.
	 */
	private void shrinkAni(int from, int to, long time) {
		valueAnimatorShrink = ValueAnimator.ofInt(from, to);
		valueAnimatorShrink.setInterpolator(new LinearInterpolator());
		valueAnimatorShrink.setDuration(time);
		valueAnimatorShrink.setTarget(this);
		valueAnimatorShrink.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int shrinkHeight = (Integer) animation.getAnimatedValue();

				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();

				params.topMargin = -shrinkHeight;
				mView.setLayoutParams(params);

				if ((Integer) animation.getAnimatedValue() == mTranslateHeight) {
					onAniStatusUpdate(END);
				}
			}
		});
		valueAnimatorShrink.start();
		mCurrentAniStatus = SHRINK;
	}

	/**
	 * Needs mTranslateHeight to be measured already, which show ensures by calling this from a
	 * posted runnable the first time the view is attached.
	 */
	private void startAni() {
		if (mCurrentAniStatus == END) {
			// 展示动画
			expandAni(0, mTranslateHeight, DEFAULT_TIME);
		} else if (mCurrentAniStatus == EXPANDING) {
			// 暂时没有必要操作
		} else if (mCurrentAniStatus == SHOWING) {
			onAniStatusUpdate(SHOWING);
		} else if (mCurrentAniStatus == SHRINK) {
			// 收缩过程中要在进行展开动画,中止原有动画
			int currentHeight = (Integer) valueAnimatorShrink.getAnimatedValue();
			// 现移除
			valueAnimatorShrink.cancel();
			// 在倒回去
			int distance = mTranslateHeight - currentHeight;
			long duration = (long) ((float) distance / mTranslateHeight * DEFAULT_TIME);
			expandAni(mTranslateHeight - currentHeight, mTranslateHeight, duration);
		}
	}

	/**
	 * Handler() binds to the calling thread's looper, so show must be called on a thread that has
	 * one. Removing the previous runnable first means each show restarts the full countdown rather
	 * than adding a second one.
	 */
	private void timerCancle() {
		if (mHandler == null) {
			mHandler = new Handler();
		} else {
			if (mRunnable != mRunnable) {
				mHandler.removeCallbacks(mRunnable);
			}
		}
		mHandler.removeCallbacks(mRunnable);
		mRunnable = new Runnable() {

			@Override
			public void run() {
				cancle();
			}

		};
		mHandler.postDelayed(mRunnable, mDuration);
	}

	private void updateLayoutParams(int status) {

		RelativeLayout.LayoutParams lpLlContent = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
		// addRule with 0 removes CENTER_IN_PARENT, so the chat layout positions llContent by its
		// other rules and shows the name view.
		if (status == STATUS_CHAT) {
			lpLlContent.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
			mTvName.setVisibility(View.VISIBLE);
		} else {
			lpLlContent.addRule(RelativeLayout.CENTER_IN_PARENT);
			mTvName.setVisibility(View.GONE);
		}
		llContent.setLayoutParams(lpLlContent);
	}

	/**
	 * 根据status更新状态
	 */
	private void updateStatus(int status) {
		// Skips the update when the icon container isn't attached to a view hierarchy.
		if (flIcon == null || flIcon.getParent() == null) {
			return;
		}

		updateLayoutParams(status);

		switch (status) {
		case STATUS_NO:
		default:
			// 不显示icon
			flIcon.setVisibility(View.GONE);
			break;
		case STATUS_ING:
			mTvName.setVisibility(View.GONE);
			// 正在进行，旋转的加载icon
			RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			ra.setDuration(600);
			ra.setRepeatMode(Animation.INFINITE);
			ra.setRepeatCount(Animation.INFINITE);
			ra.setInterpolator(new LinearInterpolator());
			ra.setFillAfter(false);

			ImageView iv = (ImageView) addStatusView(flIcon, R.drawable.download_loading);

			flIcon.setVisibility(View.VISIBLE); // 显示
			iv.setAnimation(ra);
			ra.start();
			break;
		case STATUS_CHAT:
			flIcon.setVisibility(View.GONE); // 隐藏
			mTvName.setVisibility(View.VISIBLE);
			break;
		case STATUS_SDK_ERROR:
			addStatusView(flIcon, R.drawable.icon_fail);
			break;
		case STATUS_SUCCESS:
			// 成功
			addStatusView(flIcon, R.drawable.icon_succ);
			break;
		case STATUS_FAIL:
			// 失败
			addStatusView(flIcon, R.drawable.icon_fail);
			break;
		}
	}

	/**
	 * Null or empty text keeps the previously shown text.
	 */
	private void updateText(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		tvText.setText(text);
	}

	/**
	 * Only an EXPANDING or SHOWING banner slides out; in SHRINK or END nothing moves, but the
	 * cancel event is still logged.
	 */
	public void cancle() {

		if (mCurrentAniStatus == EXPANDING) {

			// Reverses from the current frame. With H = 120 and the expand at v = 40, the margin
			// is -80, so the shrink runs from 80 to 120 over 100 ms.
			int currentHeight = (Integer) valueAnimatorExpand.getAnimatedValue();
			// 现移除
			valueAnimatorExpand.cancel();
			// 在倒回去
			long duration = (long) ((float) currentHeight / mTranslateHeight * DEFAULT_TIME);
			shrinkAni(mTranslateHeight - currentHeight, mTranslateHeight, duration);
		} else if (mCurrentAniStatus == SHOWING) {
			shrinkAni(0, mTranslateHeight, DEFAULT_TIME);
		}
		/**
		 * 子系统日志
		 */
		LogManager.send(ReportMessages.toastCancelEvent());
	}

	/**
	 * mRoot is dereferenced directly, so this must follow a show with a non-null parent. Clearing
	 * mRoot makes the next show attach and measure the view again.
	 */
	public void release() {
		mRoot.removeView(mView);
		mRoot = null;
		if (mHandler != null) {
			mHandler.removeCallbacks(mRunnable);
		}
	}

	public void setBackgroundColor(int color) {
		rlContent.setBackgroundColor(color);
	}

	public void setStudentName(String name) {
		mTvName.setText(name);
	}

	public void setTextColor(int color) {
		tvText.setTextColor(color);
	}

	public void show(final ViewGroup parent, long del, String desc) {
		show(parent, MyToastView.STATUS_NO, del, desc);
	}

	public void show(final ViewGroup parent, String desc) {
		show(parent, MyToastView.STATUS_NO, desc);
	}

	/**
	 * 
	 * @param parent:父控件
	 * @param show:显示状态
	 * @param del:显示时间
	 * @param desc：文案
	 */
	public void show(final ViewGroup parent, int show, long del, String desc) {

		if (parent == null) {
			return;
		}

		/**
		 * 子系统日志
		 */
		LogManager.send(ReportMessages.toastShowEvent());

		mStatus = show;
		mDuration = del;
		mText = desc;
		updateText(mText);
		mView.setVisibility(View.VISIBLE);

		// The cast to MarginLayoutParams in the animators requires a parent whose default layout
		// params carry margins, such as FrameLayout or LinearLayout.
		if (mRoot != parent) {
			mRoot = parent;
			ViewGroup group = (ViewGroup) mView.getParent();
			if (group != null) {
				group.removeView(mView);
			}
			mRoot.addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			updateStatus(show);

			// The post runs after layout, so getMeasuredHeight is valid. mTranslateHeight counts
			// the content's top margin too, letting the banner fully clear the top edge.
			rlContent.post(new Runnable() {
				@Override
				public void run() {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
					mTranslateHeight = rlContent.getMeasuredHeight() + params.topMargin;

					startAni();
				}
			});
		} else {
			startAni();
		}
		// 定时
		timerCancle();
	}

	public void show(final ViewGroup parent, int show, String desc) {

		show(parent, show, mDuration, desc);
	}

	/**
	 * The margin constants are applied as raw pixels, not dp. A change affects mTranslateHeight
	 * only when show next attaches the view to a different parent.
	 */
	public void upddateMagin(boolean isLan) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rlContent.getLayoutParams();
		if (isLan) {
			params.topMargin = LAND_MAGIN_TOP;
			params.leftMargin = LAND_MAGIN_LEFT;
			params.rightMargin = LAND_MAGIN_RIGHT;
		} else {
			params.topMargin = PORTRAIT_MAGIN_TOP;
			params.leftMargin = PORTRAIT_MAGIN_LEFT;
			params.rightMargin = PORTRAIT_MAGIN_RIGHT;
		}
		rlContent.setLayoutParams(params);
	}

	public MyToastView(Context mContext, boolean isLan) {
		super();
		this.mContext = mContext;
		init(mContext);
		upddateMagin(isLan);
	}

}
