/*
 * Runs the in-class screen for a one-to-one lesson, built from a "class_info" JSON bundle.
 * initParam parses that JSON, places either an H5 or a PDF material fragment, and calls
 * handleEnterClass, which builds a ClassConfig, hands it to the class manager mCC and asks it to
 * join. After that, main-thread EventBus events drive the video views, volume animation, page
 * turns, chat toasts and two RTT/disconnect counter arrays. Taps from the title bar, bottom bar,
 * teacher video view, page-number view and whiteboard toolbar all arrive through the one mCallback
 * listener, keyed by integer codes. initParam uses views and the battery receiver created in
 * initView, so it expects initView to have run first. handleLogOutClass reports the counters and
 * finishes; onDestroy then releases the manager and unregisters the receiver.
 */
package ph.gardenor.classroom;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.gardenor.baseclass.bean.CourseBean;
import com.gardenor.baseclass.mgr.ClassConfig;
import com.gardenor.baseclass.mgr.ClassMgr;
import com.gardenor.baseclass.mgr.ClassStatus;
import com.gardenor.baseclass.mgr.ClassViewHelper;
import com.gardenor.baseclass.mgr.RealClassMgr;
import com.gardenor.baseclass.mgr.classinfo.ClassInfoImpl;
import com.gardenor.baseclass.socket.chat.TextChatBean;
import com.gardenor.baseclass.ui.BaseClassActivity;
import com.gardenor.baseclass.ui.h5.H5CourseFragment;
import com.gardenor.baseclass.view.OpenClassMsgView;
import com.gardenor.basiclib.baseui.dialog.TalkAlertDialog;
import com.gardenor.basiclib.baseui.util.MyToastView;
import com.gardenor.basiclib.baseui.util.PromptManager;
import com.gardenor.basiclib.bean.ResultBean;
import com.gardenor.basiclib.logsdk.userevent.Talk51Log;
import com.gardenor.basiclib.pdfcore.PdfInfo;
import com.gardenor.basiclib.pdfcore.annotation.ElementCache;

import app.message.Envelope;
import app.receiver.NetworkMonitor;
import e.j.b.e.network.NetworkState;
import app.util.AppInfo;
import app.util.AppLogger;
import app.util.ByteLists;
import app.util.NetworkUtils;
import app.util.ParseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ph.gardenor.classroom.binding.LightDetectTipBinding;
import ph.gardenor.classroom.binding.TalkClassBinding;
import ph.gardenor.classroom.helper.BatteryChangeReceiver;
import ph.gardenor.classroom.helper.ClassUiAdaptHelper;
import ph.gardenor.classroom.listener.PageChangeListener;
import ph.gardenor.classroom.model.ClassShortcutParser;
import ph.gardenor.classroom.model.StarInfo;
import ph.gardenor.classroom.pdf.PdfFragment;
import ph.gardenor.classroom.view.BottomBarView;
import ph.gardenor.classroom.view.ClassLoadingView;
import ph.gardenor.classroom.view.ClassVideoView;
import ph.gardenor.classroom.view.PageNumView;
import ph.gardenor.classroom.view.StarAnimView;
import ph.gardenor.classroom.view.TitleBarView;
import ph.gardenor.classroom.view.WhiteBoardToolBar;
import ph.gardenor.classroom.viewmodel.ClassViewModel;

public final class TalkClassActivity extends BaseClassActivity implements View.OnClickListener
{
    /**
     * 1000 * 120 = 120000 ms, two minutes. showLightDetectTip drops any tip that comes within this
     * window after mLastTipTime. mLastTipTime starts at 0, so the first tip always passes.
     */
    private static final int TIP_INTERVAL = 1000 * 120;

    /**
     * Assigned only by putPdfFragment, so it stays null when the material is H5 (book_type 1).
     */
    private PdfFragment mPdfFragment;
    private ViewGroup mRootView;
    private ViewGroup mContentView;
    private TitleBarView mTitleBar;
    private ViewGroup mVideoArea;
    private ViewGroup mLayoutMaterial;
    private PageNumView mPageNumView;
    private ClassUiAdaptHelper mUIHelper;
    private ClassVideoView mVideoStuArea;
    private ClassVideoView mVideoTeaArea;
    private BottomBarView mBottomBar;
    private View mBgToolBar;
    private WhiteBoardToolBar mWBToolbar;
    private TextView tvDetectTip;
    private View llLightDetect;

    private BatteryChangeReceiver batteryChangedReceiver;
    private CourseBean mClassInfoBean;

    /**
     * Class manager bound to this activity: it joins and releases the class, pauses and resumes
     * the stream, sends page turns and stars, and holds the ClassStatus and ClassConfig used
     * across the handlers.
     */
    private final ClassMgr mCC = new RealClassMgr(this);
    private ClassLoadingView mLoadingView;
    private OpenClassMsgView mOpenClassMsgView;
    /**
     * Filled by handleEnterClass from the class JSON and handed to the chat view only when that
     * view is first created.
     */
    private List<Pair<String, String>> shortCuts;
    private ClassViewModel mClass1v1ViewModel;

    /**
     * This String field is set in initParam from "appoint_id" and reused in the exit log;
     * handleEnterClass has a separate long local of the same name.
     */
    private String appointId;
    private String teacherID;

    /**
     * Last netType seen by onConnectChange; -1 until the first report. Any value other than
     * NETWORK_MOBILE, including -1, makes the RTT handler count into networkWifi.
     */
    private int mCurrentNet = -1;
    private long mLastTipTime;

    /**
     * In the shown code these counters are only incremented, and handleLogOutClass sends both
     * arrays together to the view model.
     */
    private final int[] networkWwan = new int[]{0,0}; //移动网络：[0] 延迟200~400ms次数，[1] 延迟超过400ms或断网次数
    private final int[] networkWifi = new int[]{0,0}; // wifi网络：[0] 延迟200~400ms次数，[1] 延迟超过400ms或断网次数

    /**
     * Fragment tag that lets putPdfFragment find and reuse an existing PdfFragment instead of
     * adding a second one.
     */
    private final static String MaterialTag = "material-fragment";

    //返回，增加一个逻辑-聊天框
    @Override
    public void onBackPressed()
    {
        // A back press first closes an attached chat view and is consumed; the default back
        // handling runs only when no chat view was hidden.
        if (!dismissChatView())
            super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        // Tapping the light tip hides it and stamps mLastTipTime, which starts the two-minute
        // quiet window checked in showLightDetectTip.
        if (v.getId() == R.id.ll_light_detect)
        {
            llLightDetect.setVisibility(View.GONE);
            mLastTipTime = System.currentTimeMillis();
        }

    }

    @Override
    public void onConnectChange(int netState, int netType)
    {
        // On a disconnect, quality is forced to 500, above the 400 ms band, and one count goes
        // into slot [1] of the array that netState selects. Any other netType resets the indicator
        // to 30.
        if (netType == NetworkMonitor.NETWORK_DISCONNECTED)
        {
            mTitleBar.setNetworkQuality(500);
            if (netState == NetworkMonitor.NETWORK_MOBILE)
                networkWwan[1]++;
            else
                networkWifi[1]++;
        }
        else
            mTitleBar.setNetworkQuality(30);

        mCurrentNet = netType;
    }

    @Override
    protected void onDestroy()
    {
        // The class is released here as well, so teardown also happens when the activity is
        // destroyed without going through handleLogOutClass.
        mCC.releaseClass();

        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(batteryChangedReceiver);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenEvent(Envelope env)
    {
        // Only envelopes of type 3 are handled, and their payload must be a PdfInfo.
        // NetworkState.currentPage is zero-based and is shown plus one. For example, page 4 of 20
        // shows "5 / 20", sends turnPage(4, 20) and scrolls without animation. Page 0 is only
        // displayed and is neither sent nor scrolled to.
        if (env.type == 3)
        {
            PdfInfo info = (PdfInfo) env.payload;
            mPageNumView.setPage(NetworkState.currentPage + 1, info.totalPageNum);
            if (NetworkState.currentPage > 0)
            {
                mCC.sendTurnPage(NetworkState.currentPage,info.totalPageNum);
                if(mPdfFragment != null)
                    mPdfFragment.scrollToPage(NetworkState.currentPage, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkEvent(ResultBean rb)
    {
        // onSdkEvent and onSvcEvent both subscribe to ResultBean, so EventBus delivers every
        // ResultBean to both. Each method acts only on the codes in its own switch.
        Log.e("Talk51ClassActivity", "onSdkEvent, cmd" + rb.code);
        int code = rb.code;
        switch (code)
        {
            case 1008:
                SurfaceView sv = (SurfaceView) rb.data;
                // Puts this SurfaceView in the media-overlay layer so it draws above other
                // SurfaceViews in the window.
                sv.setZOrderMediaOverlay(true);
                mVideoTeaArea.setVideoView(sv);
                break;
            case 10004:
                // The data is an Integer, so after multiplying by 10 the value is below 5 only
                // when the raw value is 0 or negative. A raw 0 stops the animation; a raw 1 gives
                // 10 and starts it.
                int maskMode = ((Integer) rb.data).intValue() * 10;
                String tag = rb.message;
                // The message carries the user id of the speaker. When it matches our own service
                // user id, the teacher area animates and the method returns. Any other id drives
                // the student area.
                if(TextUtils.equals(String.valueOf(NetworkState.getSvcUserId()), tag)){
                    if (maskMode < 5)
                        mVideoTeaArea.stopVolumeAnimation();
                    else
                        mVideoTeaArea.startVolumeAnimation();
                    return;
                }

                if (maskMode < 5)
                    mVideoStuArea.stopVolumeAnimation();
                else
                    mVideoStuArea.startVolumeAnimation();
                break;
            case 10009:
                sv = (SurfaceView) rb.data;
                mVideoTeaArea.removeVideoView(sv);
                break;

            case 10005:
                sv = (SurfaceView) rb.data;
                mVideoStuArea.setVideoView(sv);
                break;

            case 10006:
                sv = (SurfaceView) rb.data;
                mVideoStuArea.removeVideoView(sv);
                break;
            case 10013:
                // Both keys must be present, because each value is unboxed straight into an int.
                SimpleArrayMap maps = (ArrayMap) rb.data;
                int videoRtt = (Integer) maps.get("videoRtt");
                int audioRtt = (Integer) maps.get("audioRtt");
                // The worse of the two RTTs decides the bucket. For example, video 250 and audio
                // 450 give 450, which goes into slot [1]. Values from 200 to 400 inclusive go into
                // slot [0], and values below 200 are not counted. The title bar gets the RTT in
                // every case.
                int rtt = Math.max(videoRtt, audioRtt);
                boolean isMobile = mCurrentNet == NetworkMonitor.NETWORK_MOBILE;
                if (rtt >= 200 &&
                        rtt <= 400)
                {
                    if (isMobile)
                        networkWwan[0]++;
                    else
                        networkWifi[0]++;
                    AppLogger.logClass("isMobile : " + isMobile + " vRtt :" + videoRtt + " aRtt: " + audioRtt);

                }
                if (rtt > 400){
                    if (isMobile)
                        networkWwan[1]++;
                    else
                        networkWifi[1]++;
                    AppLogger.logClass("isMobile : " + isMobile + " vRtt :" + videoRtt + " aRtt: " + audioRtt);
                }

                mTitleBar.setNetworkQuality(rtt);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSvcEvent(ResultBean rb)
    {
        int code = rb.code;
        switch (code)
        {
            case 20007:
                TextChatBean chatBean = (TextChatBean) rb.data;
                if (chatBean == null)
                    return;

                long sender = chatBean.senderId;
                // Chat messages we sent ourselves come back with our own id and are dropped here,
                // so no toast echoes them.
                if (NetworkState.getSvcUserId() == sender)// 说明是自己发的
                    return;

                // Image messages show the fixed text "#Image" instead of their content. Every
                // shown message stays for 2000 ms.
                String content = chatBean.chatType == TextChatBean.MSG_IMAGE ? "#Image" : chatBean.content;

                showToastTips(content, 2000, MyToastView.STATUS_CHAT);
                break;
            case 20006:
                mVideoStuArea.removeVideoView(null);
                break;
            case 20009:
                if (mPdfFragment == null)
                    return;
                int total = mPdfFragment.getPageCount();
                int pageNo = (Integer) rb.data;

                // Requires at least one page and pageNo below the count. For example, with 10
                // pages, pageNo 10 is ignored.
                if (!(pageNo < total && total > 0)) return;
                mPageNumView.setPage(pageNo + 1, mPdfFragment.getPageCount());
                // The received page is sent on through the manager, updated in the page label and
                // scrolled to without animation, in the same order as onOpenEvent.
                mCC.sendTurnPage(pageNo, total);
                if(mPdfFragment != null)
                    mPdfFragment.scrollToPage(pageNo, false);
                break;

            case 20021:
                // The server text is shown before the normal exit path runs.
                PromptManager.showToast(String.valueOf(rb.data));
                handleLogOutClass();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean needNetState()
    {
        return true;
    }

    @Override
    public boolean needEventBus()
    {
        return true;
    }

    private boolean dismissChatView()
    {
        // Hides the chat view only if it exists and is currently attached; the return value tells
        // onBackPressed whether the press was used.
        if (mOpenClassMsgView != null && mOpenClassMsgView.isAttached())
        {
            mOpenClassMsgView.hide();
            return true;
        }
        return false;
    }

    @Override
    public void enterChat()
    {
        // Also reached from callback code 10.
        openChatView();
    }


    private String getTip(int lightNess)
    {
        // Returns null when there is no config or its use_point is empty; showLightDetectView
        // treats that as "hide the tip".
        if (mCC == null || mCC.getClassConfig() == null ||
                TextUtils.isEmpty(mCC.getClassConfig().getUsePoint()))
            return null;
        // The check ignores case, so "BUY" and "Buy" also pick the first wording set.
        boolean isBuy = TextUtils.equals(mCC.getClassConfig().getUsePoint().toLowerCase(), "buy");
        String res = "";
        if (isBuy)
            switch (lightNess)
            {
                case 0:
                    res = "Hi, teacher, your lighting is too dark. Please ensure your lesson has adequate lighting by adding a lamp.";
                    break;
                case 1:
                    res = "Hi, teacher, your lighting is too dark. Please light up your class with another source of light.";
                    break;
                case 3:
                    res = "Hi, teacher, your lighting is too bright.Please adjust your camera settings. ";
                    break;

            }
        else
            switch (lightNess)
            {
                case 0:
                    res = "Light up your student's life! Start by adding a lamp";
                    break;
                case 1:
                    res = "Light up your class with another source of light. A bright classroom is a happy classroom.";
                    break;
                case 3:
                    res = "Adjust your camera settings. You are too bright!";
                    break;

            }


        // -1 overrides both wording sets with the camera message. Any other level not listed, such
        // as 2, leaves res as "", which also hides the tip.
        if (lightNess == -1)
            res = "Hi teacher, please check or turn on the camera.";


        return res;
    }

    private void openChatView()
    {
        // The chat view is created once, and shortcuts are passed only at creation, so a later
        // change to shortCuts does not reach an existing view.
        if (mOpenClassMsgView == null)
        {
            mOpenClassMsgView = new OpenClassMsgView(this);
            mOpenClassMsgView.showShortcuts(shortCuts);
        }

        mOpenClassMsgView.show(mRootView);
    }

    /**
     * One listener shared by five views, which dispatches on pageCode. Codes with no branch are
     * ignored.
     */
    private final PageChangeListener mCallback = pageCode ->
    {
        if (pageCode == 3)
        {
            // Routing the exit through onBackPressed means an open chat view is closed first, and
            // the activity stays.
            Talk51Log.onClickEvent("CK_Exit_Classroom", Pair.create("appointid", NetworkState.getAppointId()));
            onBackPressed();
        }
        else if (pageCode == 10)
            enterChat();
        else if (pageCode == 8)
        {
            ClassStatus dBean = mCC.getSdkState();
            // Mic state 2 is on and 1 is off. handleEnterClass starts it at 2.
            if (dBean.getMicState() == 2)
            {
                dBean.setMicState(1);
                // The stream pause and the video-area mic icon change together with the stored mic
                // state, so all three stay in step.
                mCC.pauseStream();
                mVideoTeaArea.setMicState(false);
                Talk51Log.onClickEvent("CK_Mute_Microphone", Pair.create("appointid", NetworkState.getAppointId()));
            }
            else
            {
                dBean.setMicState(2);
                mCC.resumeStream();
                mVideoTeaArea.setMicState(true);
            }
        }
        else if (pageCode == 6)
        {
            ClassStatus status = mCC.getSdkState();
            if (status.isCameraOn())
            {
                status.setCameraOn(false);
                // Camera off suspends the session, and camera on re-enables it;
                // ClassStatus.isCameraOn records which state is in effect.
                mCC.suspendSession();
                mVideoTeaArea.setCameraState(false);
                Talk51Log.onClickEvent("CK_Turnoff_Camera", Pair.create("appointid", NetworkState.getAppointId()));
            }
            else
            {
                status.setCameraOn(true);
                mCC.enableClassSession();

                mVideoTeaArea.setCameraState(true);
            }
        }
        else if (pageCode == 0)
        {
            mPdfFragment.prevPage(true);
            // After prevPage or nextPage, updatePageNum sends the new page and refreshes the
            // label.
            updatePageNum();
        }
        else if (pageCode == 1)
        {
            mPdfFragment.nextPage(true);
            updatePageNum();
        }
        else if (pageCode >= 16 && pageCode <= 22)
        {
            // 白板工具模式
            if (mPdfFragment == null)
                return;

            // Codes 16 to 22 are passed straight through as palette modes. When the fragment
            // reports failure, the toolbar's onClick is called with a null view.
            boolean success = mPdfFragment.applyPaletteMode(pageCode);
            AppLogger.logClass("\u8bbe\u7f6emode=" + success);
            if (!success)
                mWBToolbar.onClick(null);
        }
        else if (pageCode == 24)
        {
            ClassConfig info = mCC.getClassConfig();
            if (info == null)
                return;

            // When the title bar refuses to send a star, nothing is synced, sent, animated or
            // logged.
            if (!mTitleBar.sendStar(info.getStarNum()))
                return;

            mClass1v1ViewModel.syncStar(info.getAppointId(), info.getStudentId(), info.getStarNum());
            mCC.sendStarCount(4, info.getStarNum());
            new StarAnimView(getActivity())
                    .showInGroup(mContentView,
                            mTitleBar.getStarLocationOnScreen());
            Talk51Log.onClickEvent("CK_Sending_stars", Pair.create("appointid", NetworkState.getAppointId()));
        }
        else if (pageCode == 25)
        {
            // Offered only for H5 courses (bookType 1). The material is switched through
            // updateMaterial(126) only after the user presses Yes in a dialog that can't be
            // dismissed by an outside touch.
            if (mClassInfoBean != null && mClassInfoBean.bookType == 1)
            {
                final TalkAlertDialog dialog = new TalkAlertDialog(TalkClassActivity.this, R.style.dialog_untran);
                dialog.isCancelableOnTouchOutside(false)
                        .withMessage("This action is irrevocable, are you sure to switch to PDF?")
                        .withButtonOkText("Yes")
                        .setButtonOkClick(v -> {
                            dialog.dismiss();
                            mCC.updateMaterial(126);
                            Talk51Log.onClickEvent("CK_switch_to_pdf", Pair.create("appoint_id", NetworkState.getAppointId()),
                                    Pair.create("tchr_id", NetworkState.userId));
                        })
                        .withButtonCancelText("Cancel")
                        .setButtonCancelClick(v -> dialog.dismiss());
                dialog.show();
            }
        }

    };

    @Override
    public void handleEnterClass(int classTypeId, Object jsonObject)
    {
        // jsonObject must be a JSONObject, because it is cast directly after the helper handles
        // it.
        ClassViewHelper.handleEvent(this, classTypeId, jsonObject);
        //初始化课程信息
        JSONObject classInfo = (JSONObject) jsonObject;
        // appoint_id is read as a string and parsed, falling back to 0 when parsing fails.
        long appointId = ParseUtils.parseLongOr(classInfo.optString("appoint_id"), 0L);

        NetworkState.setAppointId(appointId);
        NetworkState.setCourseId(String.valueOf(classInfo.optInt("course_id")));

        long classType = classTypeId;
        NetworkState.setClassType(classType);

        int teachRole = classInfo.optInt("teacher_role");
        String teacherName = classInfo.optString("teacher_name");

        ClassShortcutParser parser = new ClassShortcutParser();
        parser.parse(classInfo);
        shortCuts = parser.shortCuts;

        ClassConfig info = new ClassInfoImpl.Builder().setClassId(appointId)
                .setClassType(classType)
                .setRecording(true)
                .setEnabled(true)
                .setTeacherId(classInfo.optString("teacher_id"))
                .setTeacherRole(teachRole).setTeacherName(teacherName)
                .setTitle(classInfo.optString("course_name"))
                .setTeacherAvatar(classInfo.optString("teacher_avatar"))
                .setStudentId(classInfo.optLong("student_id")).setStudentName(classInfo.optString("student_name"))
                .setStudentAvatar(classInfo.optString("student_avatar"))
                .setUsePoint(classInfo.optString("use_point"))
                .build();

        mCC.setClassConfig(info);
        // The star reply arrives on starLiveData, which initParam observes before calling this
        // method.
        mClass1v1ViewModel.getStar(info.getAppointId(), info.getUsePoint());

        // An empty teacher name is shown as "me".
        mVideoTeaArea.setName(TextUtils.isEmpty(teacherName) ? "me" : teacherName);
        mVideoStuArea.setName(info.getStudentName());

        // Mic state 2 and camera on are set as defaults before joining, and the mic and camera
        // toggles in mCallback start from these values.
        mCC.getSdkState().setMicState(2);
        mCC.getSdkState().setCameraOn(true);

        AppLogger.logH5(String.valueOf(NetworkState.getChannelId()));
        mCC.requestPermissionsAndJoin();
    }

    @Override
    public void handleLogOutClass()
    {
        // Called for code 20021 and after a successful forced switch to PDF. It releases the
        // manager, sends the counters and clears the element cache before logging the exit with
        // the battery level and finishing.
        mCC.releaseClass();

        mClass1v1ViewModel.reportNetworkStatus(networkWwan, networkWifi);
        ElementCache.getInstance().clearAll();

        HashMap map = new HashMap<>();
        map.put("tchr_id", teacherID);
        map.put("appoint_id", appointId);
        map.put("Battery", batteryChangedReceiver.getBatteryLevel() + "%");
        Talk51Log.onPvEvent("PG_Exit_Classroom",map);

        finish();
    }

    @Override
    public void hideLoading()
    {
        if (mLoadingView != null)
            mLoadingView.dismiss();
    }

    @Override
    public void initParam(@Nullable Bundle bundle)
    {
        // With no bundle, nothing is set up, including the view model.
        if (bundle == null)
            return;

        mClass1v1ViewModel = new ViewModelProvider(this).get(ClassViewModel.class);
        mClass1v1ViewModel.starLiveData.observe(this, new Observer<StarInfo>() {
            @Override
            public void onChanged(StarInfo starInfo) {
                // A null StarInfo is replaced with a fresh default, so addStars always gets
                // values.
                if (starInfo == null)
                    starInfo = new StarInfo();
                mTitleBar.addStars(starInfo.currentStar, starInfo.maxStar);
            }
        });

        //强制切换PDF教材的结果
        mClass1v1ViewModel.forceUsePdfLiveData.observe(this, aBoolean -> {

            if (aBoolean)
            {
                // updateMaterial(128) is called before handleLogOutClass releases the manager, and
                // the class detail is then refreshed.
                mCC.updateMaterial(128);
                handleLogOutClass();
                mClass1v1ViewModel.refreshClassDetail(true);
            }
            else
            {
                PromptManager.showToast("Fail, Please Try Again");
            }

        });

        // Any JSONException below is only printed, which skips the rest of the setup that follows
        // the failing call.
        String classInfo = bundle.getString("class_info");

        try
        {

            JSONObject json = new JSONObject(classInfo);
            mTitleBar.setTitle(json.optString("course_name"));
            mClassInfoBean = CourseBean.parseData(json);
            // book_type 1 loads the H5 fragment and hides the whiteboard toolbar background. Every
            // other value loads PDFs and shows it.
            int type = json.optInt("book_type");// 1=h5，其余为pdf
            if (type == 1)
            {
                putH5Fragment();
                mBgToolBar.setVisibility(View.GONE);
            }
            else
            {
                mBgToolBar.setVisibility(View.VISIBLE);
                JSONArray array = json.optJSONArray("pdf_list");

                // Blank URLs are skipped, and the list is created on the first entry. For example,
                // ["a", "", ""] gives ["a"].
                int count = array == null ? 0 : array.length();

                ArrayList<String> pdfList = null;
                for (int i = 0; i < count; i++)
                {
                    if (pdfList == null)
                        pdfList = new ArrayList<>(count);
                    String url = array.optString(i);

                    if (!TextUtils.isEmpty(url))
                        pdfList.add(url);
                }

                // When no usable URL was collected, the single download_url is used instead.
                if (ByteLists.isEmpty(pdfList))
                {
                    pdfList = new ArrayList<>(1);
                    pdfList.add(json.optString("download_url"));
                }

                putPdfFragment(pdfList);
            }


            // Runs after the material fragment is placed. The key "class_type_Id" is read with
            // that exact spelling.
            handleEnterClass(json.optInt("class_type_Id"), json);

            long beginTime = json.optLong("start_time");
            long endTime = json.optLong("end_time");
            // time_out is in minutes and defaults to 3. For example, 5 gives 300000 ms. The fourth
            // timer argument is end_time minus this value.
            long overTime = json.optLong("time_out", 3L) * 60 * 1000;
            long serverTime = json.optLong("server_time");
            mTitleBar.updateTimer(beginTime,
                    endTime, serverTime, endTime - overTime);

            // The switch-to-PDF control is shown only for H5 material.
            mTitleBar.setSwitchVisible(type == 1);
            teacherID = json.optString("teacher_id");
            HashMap param = new HashMap<>();
            param.put("tchr_id", teacherID);
            // Also stores the string appointId field for the exit log.
            param.put("appoint_id", (appointId = json.optString("appoint_id")));
            param.put("os", "Android");
            param.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            param.put("mods", AppInfo.model);
            param.put("device_type", AppInfo.device);
            // The "network" entry is "wifi", "mobile", or left out when there is no connection.
            if (NetworkUtils.isWifi(this))
                param.put("network", "wifi");
            else if (NetworkUtils.isConnected(this))
                param.put("network", "mobile");
            param.put("RAM", AppInfo.totalRam);
            param.put("Capacity", AppInfo.totalStorage);
            param.put("CPU", AppInfo.getCpuMaxFreq());
            param.put("Battery", batteryChangedReceiver.getBatteryLevel() + "%");
            Talk51Log.onPvEvent("PG_Enter_Classroom",param);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }




    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_talk_class;
    }

    @Override
    public ClassMgr getClassMgr()
    {
        return mCC;
    }


    /**
     * Does nothing when the fragment has no pages. Otherwise it sends the zero-based page and
     * shows it one-based, so page 0 of 12 shows "1 / 12".
     */
    private void updatePageNum()
    {
        int total = mPdfFragment.getPageCount();
        if (total <= 0)
            return;

        int cPage = mPdfFragment.getCurrentPage();
        mCC.sendTurnPage(cPage, total);

        mPageNumView.setPage(cPage + 1, total);
    }

    @Override
    public void initView(@Nullable View contentView)
    {
        super.initView(contentView);

        mContentView = (ViewGroup) contentView;
        // Binds all views from the generated binding, then sizes them and connects the shared
        // callback.
        TalkClassBinding binding = TalkClassBinding.bind(contentView);

        mRootView = binding.getRoot();
        mTitleBar = binding.talkClassTitleBar;
        mLayoutMaterial = binding.materialArea;
        mVideoArea = binding.videoArea;

        mVideoTeaArea = binding.teaVideoView;
        mVideoStuArea = binding.stuVideoView;

        mBottomBar = binding.bottomBar;
        mBgToolBar = binding.bgWbToolBar;
        mWBToolbar = binding.wbToolBar;

        mPageNumView = binding.pageNumView;

        mTitleBar.setCallback(mCallback);

        // Creates the adapt helper, whose onAdaptChanged sizes the views bound above.
        setViewSize();

        mBottomBar.setCallback(mCallback);
        mVideoTeaArea.setCallback(mCallback);
        mPageNumView.setCallback(mCallback);
        mWBToolbar.setCallback(mCallback);

        {
            LightDetectTipBinding lightDetectBinding = binding.lightDetect;
            llLightDetect = lightDetectBinding.lightDetectLayout;
            tvDetectTip = lightDetectBinding.messageText;
            llLightDetect.setOnClickListener(this);
        }

        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_BATTERY_LOW);
        batteryFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        batteryChangedReceiver = new BatteryChangeReceiver();
        // Listens for battery change, low and okay broadcasts, so getBatteryLevel can be reported
        // in the enter and exit logs.
        registerReceiver(batteryChangedReceiver, batteryFilter);
    }

    private void setViewSize()
    {
        // The helper is created only once. Its onAdaptChanged recomputes every size from the
        // helper's metrics and then requests a layout.
        if (mUIHelper == null)
        {
            mUIHelper = new ClassUiAdaptHelper(this)
            {
                @Override
                public void onAdaptChanged()
                {
                    mTitleBar.getLayoutParams().height = getTitleHeight();
                    mLayoutMaterial.getLayoutParams().width = getContentWidth();
                    mLayoutMaterial.getLayoutParams().height = getContentHeight();
                    // The fragment may still be null when the first adapt pass runs, or stay null
                    // when the material is H5.
                    if(mPdfFragment != null)
                        mPdfFragment.setMaterialSize(getContentWidth(), getContentHeight());
                    mVideoArea.getLayoutParams().width = getLeftMargin();
                    mVideoArea.getLayoutParams().width = getLeftMargin();

                    mVideoTeaArea.getLayoutParams().height = getPageHeight();
                    mVideoStuArea.getLayoutParams().height = getPageHeight();

                    mVideoTeaArea.setNameMaxWidth(getLeftMargin() / 3);
                    // The left column width is split between the names: one third for the teacher
                    // label and two thirds for the student label.
                    mVideoStuArea.setNameMaxWidth(getLeftMargin() * 2 / 3);

                    mBottomBar.getLayoutParams().height = getBottomHeight();

                    // For example, a gap of 40 and a bottom height of 60 give 80 >= 60, so the
                    // material is lifted by the bottom height and the toolbar background gets that
                    // height and colour. Otherwise only the bottom bar is narrowed to the left
                    // margin.
                    if (getVerticalGap() * 2 >= getBottomHeight())
                    {
                        ((ViewGroup.MarginLayoutParams) mLayoutMaterial.getLayoutParams()).bottomMargin = getBottomHeight();
                        mBgToolBar.getLayoutParams().height = getBottomHeight();
                        mBgToolBar.setBackgroundColor(0xFFD8F2FF);
                    }
                    else
                        mBottomBar.getLayoutParams().width = getLeftMargin();


                    mRootView.requestLayout();
                }
            };
        }
    }

    private void putPdfFragment(ArrayList<String> urls)
    {
        FragmentManager fm = getSupportFragmentManager();
        // A fragment found by tag is reused and given the new URLs; otherwise a new one gets them
        // as "downloadUrls" arguments. In both cases it then replaces whatever is in
        // material_area.
        mPdfFragment = (PdfFragment) fm.findFragmentByTag(MaterialTag);
        if (mPdfFragment == null)
        {
            mPdfFragment = new PdfFragment();
            Bundle params = new Bundle();
            params.putStringArrayList("downloadUrls", urls);
            mPdfFragment.setArguments(params);
        }
        else
            mPdfFragment.loadUrls(urls);

        fm.beginTransaction().replace(R.id.material_area, mPdfFragment, MaterialTag).commit();
    }

    private static final String H5Tag = "h5-fragment";

    private void putH5Fragment()
    {

        FragmentManager fm = getSupportFragmentManager();
        H5CourseFragment fragment;
        Fragment f = fm.findFragmentByTag(H5Tag);
        // An H5 fragment found by tag is reused; the course is set again in both cases. The
        // transaction commits even when state is already saved.
        fragment = f != null ? ((H5CourseFragment) f) : new H5CourseFragment();
        fragment.setCourse(mClassInfoBean);
        fm.beginTransaction().replace(R.id.material_area, fragment, H5Tag).commitAllowingStateLoss();
    }

    @Override
    public void changePDFConfirm()
    {
        // The room id is turned into a string; the result comes back on forceUsePdfLiveData.
        mClass1v1ViewModel.forceUsePdf("" + mClassInfoBean.roomId);
    }

    @Override
    public void studentEnter(long userId, boolean isEnter)
    {
        // The switch-to-PDF control is enabled only while the student is present, and only for H5
        // courses.
        if (mClassInfoBean != null && mClassInfoBean.bookType == 1)
            mTitleBar.setSwitchEnabled(isEnter);
    }

    @Override
    public void receiveStarNum(int count)
    {
        // count is taken as the final total, so only the difference is sent. For example, showing
        // 3 with count 5 sends 2.
        int cStar = mTitleBar.getCurrentStar();
        //以最终为准
        if (!mTitleBar.sendStar(count - cStar))
            return;
        new StarAnimView(getActivity()).showInGroup(mContentView, mTitleBar.getStarLocationOnScreen());
        Talk51Log.onClickEvent("CK_Sending_stars", Pair.create("appointid", NetworkState.getAppointId()));
    }

    @Override
    public void showLightDetectTip(int lightness)
    {
        // Tips that arrive within TIP_INTERVAL after the last dismissal are dropped.
        if (System.currentTimeMillis() - mLastTipTime < TIP_INTERVAL)
            return;

        String content = getTip(lightness);
        showLightDetectView(content);
    }

    private void showLightDetectView(String content)
    {
        // Null or empty content hides any visible tip instead of showing an empty one.
        if (TextUtils.isEmpty(content))
        {
            if (llLightDetect != null)
            {
                llLightDetect.setVisibility(View.GONE);
            }

            return;
        }

        if (llLightDetect == null)
        {
            return;
        }

        llLightDetect.setVisibility(View.VISIBLE);
        tvDetectTip.setText(content);


    }

    @Override
    public void showLoading()
    {
        // The loading view is created once and reused for later calls.
        if (mLoadingView == null)
            mLoadingView = new ClassLoadingView(this);
        mLoadingView.showIn(mContentView);
    }
}
