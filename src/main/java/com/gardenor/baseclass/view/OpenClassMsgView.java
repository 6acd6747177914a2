/*
 * A full-height chat panel that slides up over a container and sends text messages with a
 * sensitive-word check. On attach it loads chat history from the host activity's ClassMgr,
 * subscribes to EventBus for incoming messages, and observes filter results. onSend hands the text
 * to ClassMgr and asks ClassFilterViewModel to check it. The observer then either marks the user's
 * latest message as failed or forwards the filtered text. Shortcut phrases are laid out in a
 * ColumnLayout and fill the input when tapped, while typing happens in a ClassInputDialog whose
 * text is copied back on dismiss.
 */
package com.gardenor.baseclass.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.gardenor.baseclass.bean.ClassFilterBean;
import com.gardenor.baseclass.mgr.ClassMgr;
import com.gardenor.baseclass.mgr.ClassView;
import com.gardenor.baseclass.socket.chat.SendStatus;
import com.gardenor.baseclass.socket.chat.TextChatBean;
import com.gardenor.basiclib.baseui.util.PromptManager;
import com.gardenor.basiclib.bean.ResultBean;
import com.gardenor.basiclib.logsdk.userevent.Talk51Log;
import com.gardenor.basiclib.widget.ColumnLayout;

import e.j.b.e.network.NetworkState;
import app.util.AppInfo;
import app.util.ByteLists;
import app.util.ClickGuard;
import app.util.ScreenUtil;
import com.gardenor.baseclass.R;
import app.classroom.ChatAdapter;
import app.ui.binding.OpenClassMsgBinding;
import com.gardenor.baseclass.dialog.ClassInputDialog;
import app.scheduler.UncheckedCast;
import app.filter.ClassFilterViewModel;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class OpenClassMsgView extends FrameLayout implements View.OnClickListener, ClassInputDialog.SendCallback {
	/*
	 * for msg
	 */
	ChatListView chatList;
	TextView etContent;
	ImageView ivIcon;
	Button btnComm;
	Button btnSend;
	/*
	 * for sentence
	 */
	ViewGroup shortcutPanel;
	ColumnLayout columnLayout;

	private ChatAdapter adapter;
	private ClassMgr classMgr;
	/**
	 * Holds the most recent incoming message whose sender id matches the current user; a rejected
	 * filter result marks it ERROR.
	 */
	private TextChatBean lastSentMsg;
	private final List<TextChatBean> msgList = new ArrayList<>();
	/**
	 * True only between attach and detach; EventBus events arriving outside that window are
	 * ignored.
	 */
	private boolean attached = false;
	private ClassFilterViewModel viewModel;
	private ClassInputDialog dialog;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// create builds a new ClassFilterViewModel on every attach rather than taking one from a
		// ViewModelStore; the observer is tied to the activity's lifecycle, so the context must be
		// a FragmentActivity.
		viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance((Application) AppInfo.getAppContext()).create(ClassFilterViewModel.class);
		viewModel.filterLiveData.observe((FragmentActivity) getContext(), new Observer<ClassFilterBean>() {
			@Override
			public void onChanged(ClassFilterBean filterBean) {
				// A null result or any counted sensitive word is treated as a rejection; nothing
				// changes if no message from this user has arrived yet.
				if (filterBean == null || filterBean.wordCount > 0) {
					if (lastSentMsg != null) {
						lastSentMsg.sendStatus = SendStatus.ERROR;
						adapter.notifyDataSetChanged();
						PromptManager.showToast("the content contains sensitive words which can't be sent");
					}
				} else {
					sendToClassMgr(filterBean.text);
				}
			}
		});
		EventBus.getDefault().register(this);
		attached = true;
		// Only a ClassView host supplies a ClassMgr; otherwise classMgr stays null, and onSend and
		// sendToClassMgr do nothing.
		if (getContext() instanceof ClassView) {
			classMgr = ((ClassView) getContext()).getClassMgr();
			// History is copied into msgList, which the adapter shows, so re-attaching reloads it
			// instead of appending a second copy.
			msgList.clear();
			if (!ByteLists.isEmpty(classMgr.getChatHistory())) {
				msgList.addAll(classMgr.getChatHistory());
			}
			// adapter already exists because every constructor runs initView before the view can
			// be attached.
			adapter.setMessages(msgList);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
		attached = false;
		// Dropping classMgr makes any send after detach a no-op.
		classMgr = null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSvcEvent(ResultBean result) {
		if (!attached) {
			return;
		}
		// Only result code 20007 is handled, and its data must be a TextChatBean.
		if (result.code == 20007) {
			TextChatBean msgCome = (TextChatBean) result.data;
			msgList.add(msgCome);
			if (msgCome.senderId == NetworkState.getSvcUserId()) {
				lastSentMsg = msgCome;
			}
			// The last visible row is read before the list refreshes: with 10 messages showing row
			// 9, adding one makes the count 11, and 9 equals 11 - 2, so the list scrolls to row
			// 10. A user reading older rows is not moved unless the message is their own.
			int last = chatList.getLastVisiblePosition();
			adapter.notifyDataSetChanged();
			if (last == adapter.getCount() - 2 || msgCome.isMySelf) {
				chatList.smoothScrollToPosition(adapter.getCount() - 1);
			}
		}
	}

	public OpenClassMsgView(Context context) {
		super(context);
		initView(context);
	}

	public OpenClassMsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public OpenClassMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	@Override
	public void onClick(View v) {
		// Every shortcut TextView built by showShortcuts carries this id and its Pair as the tag.
		if (v.getId() == R.id.tag_first) {
			// 快捷语句
			Pair<String, String> pairSentence = UncheckedCast.cast(v.getTag());
			if (pairSentence == null) {
				shortcutPanel.setVisibility(View.GONE);
				return;
			}
			// Blank padding cells added by showShortcuts have empty strings, so tapping them does
			// nothing.
			if (TextUtils.isEmpty(pairSentence.first) || TextUtils.isEmpty(pairSentence.second)) {
				return;
			}
			etContent.setText(pairSentence.second);
			Talk51Log.onClickEvent("CK_Shortcuts_details", Pair.create("shortcutid", pairSentence.first));
		} else if (v.getId() == R.id.iv_msg_close) {
			// 关闭消息界面
			hide();
		} else if (v.getId() == R.id.btn_comm) {
			// 常用语句
			Talk51Log.onClickEvent("CK_Shortcuts", Pair.create("appointid", NetworkState.getAppointId()));
			shortcutPanel.setVisibility(shortcutPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (v.getId() == R.id.btn_send) {
			// 发送消息
			onSend(etContent.getText().toString());
		} else if (v.getId() == R.id.et_content) {
			shortcutPanel.setVisibility(GONE);
			// The dialog is built once and reused; on each dismiss its content is copied into
			// etContent.
			if (dialog == null) {
				dialog = new ClassInputDialog(getContext());
				dialog.setOwnerActivity((Activity) getContext());
				dialog.setCallback(this);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						etContent.setText(OpenClassMsgView.this.dialog.getContent());
					}
				});
			}
			dialog.show();
		}
	}

	public void showShortcuts(List<Pair<String, String>> shortcuts) {
		int topBottomPadding = ScreenUtil.dpToPxApp(12.0F);
		int leftRightPadding = ScreenUtil.dpToPxApp(20.0F);
		int commonPadding = ScreenUtil.dpToPxApp(3.0F);
		int size = shortcuts == null ? 0 : shortcuts.size();
		if (size <= 0) {
			return;
		}
		int column = columnLayout.getNumColumn();
		// A remainder of exactly one is padded with a blank pair so the last row is not a lone
		// cell: with 2 columns, 5 phrases become 6. The caller's list is modified, so it must
		// support add. Each call appends views to any already in the layout.
		if (size % column == 1) {
			shortcuts.add(Pair.create("", ""));
			size = size + 1;
		}
		for (int i = 0; i < size; i++) {
			Pair<String, String> pairSentence = shortcuts.get(i);
			TextView tv = new TextView(getContext());
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Cells in the first column get no left padding, and every cell gets right padding.
			int left = i % column == 0 ? 0 : leftRightPadding;
			int top;
			int bottom;
			// The first row gets a small top inset and the last row a small bottom inset: with 2
			// columns and 6 cells, indexes 0–1 are the first row and 4–5 the last, since 6 - 2 =
			// 4.
			if (i < column) {
				top = commonPadding;
				bottom = topBottomPadding;
			} else if (i >= (size - column)) {
				top = topBottomPadding;
				bottom = commonPadding;
			} else {
				top = topBottomPadding;
				bottom = topBottomPadding;
			}

			tv.setPadding(left, top, leftRightPadding, bottom);
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			tv.setTextColor(0xff1e1e1e);
			tv.setTextSize(16);
			tv.setText(pairSentence.second);
			tv.setBackgroundColor(0xffffffff);
			tv.setTag(pairSentence);
			tv.setId(R.id.tag_first);
			tv.setOnClickListener(this);

			columnLayout.addView(tv);
		}
	}

	public void show(ViewGroup container) {
		Activity activity = (Activity) getContext();
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels);
		// A view that still has a parent cannot be added again, so it is detached from any earlier
		// container first.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		container.addView(this, lp);
		// The panel starts one screen height below and slides to 0 over 200 ms. setListener(null)
		// clears the listener left by hide, which would otherwise remove the view when this
		// animation ends.
		setTranslationY(displayMetrics.heightPixels);
		animate().translationY(0).setDuration(200).setListener(null).start();
	}

	public void hide() {
		Activity activity = (Activity) getContext();
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		// Slides the panel down by the screen height, and removes it from its parent only once the
		// animation has finished.
		animate().translationY(displayMetrics.heightPixels).setDuration(200).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (getParent() != null) {
					((ViewGroup) getParent()).removeView(OpenClassMsgView.this);
				}
			}
		}).start();
	}

	public boolean isAttached() {
		return attached;
	}

	private void initView(Context context) {
		OpenClassMsgBinding binding = OpenClassMsgBinding.inflate(LayoutInflater.from(context), this, true);
		chatList = binding.lvMsg;
		ivIcon = binding.ivMsgClose;
		btnComm = binding.btnComm;
		btnSend = binding.btnSend;
		etContent = binding.etContent;
		shortcutPanel = binding.flSentence;
		columnLayout = binding.clSentence;

		ivIcon.setOnClickListener(this);
		btnComm.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		etContent.setOnClickListener(this);

		// Focusing the input, or touching the chat list below, hides the shortcut panel.
		etContent.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				shortcutPanel.setVisibility(View.GONE);
			}
		});

		adapter = new ChatAdapter(getContext());
		chatList.setAdapter(adapter);
		chatList.setHideKeyBoardListener(() -> shortcutPanel.setVisibility(View.GONE));
	}

	@Override
	public boolean onSend(@NonNull String content) {
		// Rapid repeated sends are dropped by ClickGuard before any checks.
		if (ClickGuard.isFastClick()) {
			return false;
		}
		if (TextUtils.isEmpty(content)) {
			PromptManager.showToast("empty content");
			return false;
		}
		if (classMgr == null) {
			return false;
		}
		// The input, shortcut panel and keyboard are cleared before sending. The raw text goes to
		// ClassMgr at once, and the filter request's result later decides between marking the
		// message ERROR and calling sendClassEvent.
		etContent.setText("");
		shortcutPanel.setVisibility(GONE);
		ScreenUtil.hideSoftInput((Activity) getContext());
		classMgr.sendTextMessage(content);
		viewModel.requestFilter(NetworkState.getAppointId(), content);
		return true;
	}

	private void sendToClassMgr(String filtered) {
		if (classMgr == null) {
			return;
		}
		classMgr.sendClassEvent(filtered);
	}

	@Override
	public void onCancel() {
		// dialog is non-null here because the callback is set on it only when it is created.
		dialog.dismiss();
		shortcutPanel.setVisibility(VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not taken by a child are consumed here, so they never reach views behind the
		// panel.
		return true;
	}
}
