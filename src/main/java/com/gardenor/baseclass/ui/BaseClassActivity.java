/*
 * On onCreate, the layout is inflated, registrations follow, then initView and initParam.
 * onDestroy undoes the registrations before the superclass runs. Subclasses provide the layout,
 * the two need flags, the class manager, onConnectChange and handleLogOutClass. A logout event
 * from EventBus arrives on the main thread, shows its text when there is any, then always calls
 * handleLogOutClass. showToastTips shows its banner inside the root view.
 */
package com.gardenor.baseclass.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gardenor.baseclass.mgr.ClassMgr;
import com.gardenor.baseclass.mgr.ClassView;
import com.gardenor.basiclib.baseui.util.MyToastView;
import com.gardenor.basiclib.baseui.util.PromptManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.message.Label;
import app.receiver.NetworkMonitor;

/**
 * Base of the classroom screens: the layout of getLayoutId is set, initView gets its root and
 * initParam the intent's extras. Subscribers are registered with EventBus when needEventBus, and
 * network changes reach onConnectChange when needNetState. Once request 10086 grants every
 * permission, the class manager connects the classroom.
 */
public abstract class BaseClassActivity extends AppCompatActivity implements ClassView {

    private View contentView;
    private MyToastView toastView;
    private NetworkMonitor networkMonitor;
    /**
     * Kept in a field so that unregister gets the same instance that register got; the state is
     * passed as both arguments of onConnectChange.
     */
    private final NetworkMonitor.NetworkListener networkListener = state -> onConnectChange(state, state);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so this view is the root that initView and showToastTips use.
        contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(contentView);
        if (needEventBus()) {
            EventBus.getDefault().register(this);
        }
        if (needNetState()) {
            networkMonitor = new NetworkMonitor();
            networkMonitor.register(this, networkListener);
        }
        // initView runs before initParam, so views exist when the extras are applied.
        initView(contentView);
        initParam(getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        if (networkMonitor != null) {
            networkMonitor.unregister(this, networkListener);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView(@Nullable View view) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /** A banner at the top of the screen; flag is a MyToastView status. */
    @Override
    public void showToastTips(String content, long duration, int flag) {
        // Created once on first use, then reused for every banner.
        if (toastView == null) {
            toastView = new MyToastView(this);
        }
        // The layout root must be a ViewGroup, or this cast throws ClassCastException.
        toastView.show((ViewGroup) contentView, flag, duration, content);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the superclass.
        if (requestCode != ClassMgr.PERMISSION_REQUEST_CODE) {
            return;
        }
        // Any denial stops here. An empty result array passes the loop, so connectClassroom still
        // runs.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        getClassMgr().connectClassroom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(Label label) {
        if (label != null && !TextUtils.isEmpty(label.text)) {
            PromptManager.showToast(label.text);
        }
        handleLogOutClass();
    }
}
