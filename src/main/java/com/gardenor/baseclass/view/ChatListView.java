/*
 * A ListView for chat messages that turns off over-scroll and uses a transparent cache color hint.
 * It also tells an optional listener whenever a touch begins on it, so the owner can hide its
 * keyboard or panels.
 */
package com.gardenor.baseclass.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ChatListView extends ListView {

	public ChatListView(Context context) {
		super(context);
		init(context);
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Over-scroll modes exist from API level 9, so the call is guarded by that version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setOverScrollMode(OVER_SCROLL_NEVER);
		}
		
		setCacheColorHint(0x00000000);

	}

	public interface HideKeyBoardListener {
		void onHideKeyBoard();
	}

	private HideKeyBoardListener hideKeyBoardListener;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The listener runs on the initial down event only, and the event is still passed to
		// ListView so scrolling and item clicks keep working.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (hideKeyBoardListener != null) {
				hideKeyBoardListener.onHideKeyBoard();
			}
		}
		return super.onTouchEvent(ev);
	}

	public void setHideKeyBoardListener(HideKeyBoardListener l) {
		this.hideKeyBoardListener = l;
	}
}
