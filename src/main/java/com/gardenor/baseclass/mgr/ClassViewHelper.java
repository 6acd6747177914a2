/*
 * Offers static entry points that each take a ClassView, but every body here is empty or returns a
 * fixed value. Calling any of them leaves the view untouched, and the value-returning ones yield
 * null, 0 or false whatever view is passed.
 */
package com.gardenor.baseclass.mgr;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Description: 上课界面Helper
 * <p></p>
 */
public final class ClassViewHelper {

	public static void initClassView(ClassView classMgr) { }

	public static void handleStatus(ClassView classMgr, int function) { }

	public static void handleStatusCode(ClassView classMgr, int status, int count) { }

	public static void handleEvent(ClassView classMgr, int eventType, Object object) { }

	public static void notifyStudentEnter(ClassView classMgr, long userId, boolean isEnter) { }

	public static void restoreState(ClassView classMgr, Bundle state) { }

	public static void attachView(ClassView view, View newView) { }

	public static void showToast(ClassView classMgr, String msg, long time, int flag) { }

	public static void stopClass(ClassView classMgr) { }

	public static void showStarNum(ClassView classMgr, int starNum) { }

	/**
	 * Always null, even for a view whose getActivity returns one, so callers must null-check the
	 * result.
	 */
	public static Activity getHostActivity(ClassView classMgr) {
		return null;
	}

	public static ClassMgr getClassManager(ClassView view) {
		return null;
	}

	/**
	 * Always 0, which Android treats as no resource rather than a layout id.
	 */
	public static int getLayoutRes(ClassView view) {
		return 0;
	}

	public static void enterChatRoom(ClassView view) { }

	public static void showLoadingDialog(ClassView view) { }

	public static boolean needsEventBus(ClassView view) {
		return false;
	}

	public static boolean needsNetState(ClassView view) {
		return false;
	}

	public static void changePdf(ClassView view) {}
}
