/*
 * Declares what a class screen must provide to the session code: its host Activity and ClassMgr,
 * layout and view setup, loading and toast display, and callbacks for student entry, star counts,
 * PDF change, logout and connection status.
 */
package com.gardenor.baseclass.mgr;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Description: 上课界面需要实现的功能
 * <p></p>
 */
public interface ClassView {

	void initParam(@Nullable Bundle bundle);

	ClassMgr getClassMgr();

	Activity getActivity();

	void enterChat();

	void studentEnter(long userId, boolean isEnter);

	void showToastTips(String content, long duration, int flag);

	void showLightDetectTip(int status);

	void receiveStarNum(int starnum);

	void changePDFConfirm();

	int getLayoutId();

	void initView(@Nullable View view);

	void showLoading();

	void hideLoading();

	void handleLogOutClass();

	boolean needNetState();

	boolean needEventBus();

	void handleEnterClass(int status, Object object);

	void onConnectChange(int status, int code);
}
