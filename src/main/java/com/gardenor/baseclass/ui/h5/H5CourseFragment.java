/*
 * Shows H5 courseware in a WebView. onCreateView wires a WebViewManager with the bridge as its
 * event sink and this fragment as its message callback and activity launcher. The course must be
 * set with setCourse before the view is created, or nothing is queued or loaded. The course, user
 * and member data wait in the bridge until the page reports MSG_READY and handleMessage flushes
 * them. Between onCreateView and onDestroyView, class events from EventBus are turned into bridge
 * calls.
 */
package com.gardenor.baseclass.ui.h5;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gardenor.baseclass.bean.CourseBean;
import com.gardenor.baseclass.socket.deprecated.ClassNotifyBean;
import com.gardenor.basiclib.bean.ResultBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.json.wrapper.JsonWrapper;
import app.session.UserSession;
import app.ui.binding.H5FragmentBinding;
import e.j.b.e.constants.AppConstants;
import e.j.b.e.network.NetworkState;
import app.webview.chooser.WebViewHelper;
import web.bridge.WebViewManager;

/**
 * H5 课件页面：WebView 加载课件，H5ChannelBridge 在页面与课堂 socket 之间传递消息
 */
public class H5CourseFragment extends Fragment implements Handler.Callback, WebViewHelper.ActivityLauncher {

    /**
     * Read only in onCreateView; a course set later doesn't reach a view that already exists.
     */
    private CourseBean course;
    private WebViewManager webViewManager;
    private final H5ChannelBridge bridge = new H5ChannelBridge();

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        H5FragmentBinding binding = H5FragmentBinding.inflate(inflater, container, false);
        webViewManager = new WebViewManager();
        webViewManager.init(requireContext());
        webViewManager.eventSink = bridge;
        webViewManager.callback = this;
        webViewManager.activityLauncher = this;
        webViewManager.attach(binding.h5Container);
        // Registered only while the view exists; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        if (course != null) {
            // queued in the bridge until the page is ready
            course.buildClassUserInfo();
            bridge.putCourseInfo(course.roomId, 1, course.svcCourseType, "en", 0, false);
            bridge.putUserInfo(NetworkState.getSvcUserId(), 1, UserSession.getTeacherName(),
                    UserSession.getTeacherPic(), 1, 1);
            bridge.putH5Course(course.h5PageCount, course.h5Source);
            bridge.putAppointMembers(course.students, course.tea);
            // The page is loaded after everything is queued, so the flush on MSG_READY already has
            // the course messages.
            webViewManager.loadUrl(course.controller);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Unregistered first, so no event reaches the bridge while the web view is being
        // destroyed.
        webViewManager.destroy();
        super.onDestroyView();
    }

    @Override
    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    /** The page's file chooser gets the picked file, or null when nothing was picked. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The manager returns true when the result was its own; otherwise the Fragment's default
        // handling runs.
        if (!webViewManager.onActivityResult(getActivity(), requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The page is ready: the queued messages go to it. */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == WebViewManager.MSG_READY) {
            bridge.flush();
        }
        // Every message counts as handled, not only MSG_READY.
        return true;
    }

    /** Class messages for the courseware reach the page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSvcEvent(ResultBean result) {
        switch (result.code) {
            case 20015:
                // Only JsonWrapper data with a non-null message is forwarded; the message goes to
                // the bridge together with the data.
                if (result.data instanceof JsonWrapper && result.message != null) {
                    bridge.dispatch(result.message, (JsonWrapper) result.data);
                }
                break;
            case 20016: {
                // A non-Bundle data object throws ClassCastException here.
                Bundle data = (Bundle) result.data;
                // getInt gives 0 when "key" is missing; only KEY_COLOR reaches the page.
                if (data != null && data.getInt("key") == AppConstants.KEY_COLOR) {
                    bridge.sendToolsColor(data.getString("value"));
                }
                break;
            }
            case 20005:
            case 20006:
                if (result.data instanceof ClassNotifyBean) {
                    // The flag passed to the bridge is true for 20005 and false for 20006.
                    bridge.sendMemberChange(((ClassNotifyBean) result.data).member, result.code == 20005);
                }
                break;
            default:
                break;
        }
    }
}
