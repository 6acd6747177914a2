/*
 * Base fragment that wraps the subclass layout in a PageLayout, so one view can switch between
 * loading, an empty or error message, and the content. After the view exists it optionally
 * registers with EventBus, then calls initParam, initView and loadData in that order. The error
 * page's retry and the first load both go through loadData. The page helpers below all act on the
 * PageLayout stored in onCreateView.
 */
package com.gardenor.basiclib.baseui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gardenor.basiclib.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment template: the layout of getLayoutId sits in a PageLayout that can show loading, a
 * message or the content. initParam gets the arguments, then initView the layout's root, then
 * loadData runs. Subscribers are registered with EventBus while the view exists when
 * needEventBus.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView; it is null before then, so the show and hide helpers may only be called
     * once the view exists.
     */
    private PageLayout pageLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached here (false), because the fragment manager attaches the view that
        // onCreateView returns.
        View content = inflater.inflate(getLayoutId(), container, false);
        // Retry taps call loadData, the same method onViewCreated ends with, so a retry repeats
        // the first load.
        pageLayout = new PageLayout.Builder(inflater.getContext())
                .initPage(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnRetryListener(this::loadData)
                .create();
        return pageLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isRegistered prevents a second register call, which EventBus rejects with an exception,
        // for instance when the view is created again.
        if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initParam(getArguments());
        // Child 0 of the PageLayout is passed, so subclasses get their own inflated layout rather
        // than the wrapper; this relies on the content being the first child.
        initView(((ViewGroup) view).getChildAt(0));
        // loadData runs last, once arguments and views are ready.
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here, with the view, stops events reaching the fragment once the view has
        // been destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public abstract int getLayoutId();

    public abstract void initParam(@Nullable Bundle arguments);

    public abstract void initView(@Nullable View root);

    public void loadData() {
    }

    /**
     * Override to return true so that the fragment's subscriber methods are registered with
     * EventBus.
     */
    public boolean needEventBus() {
        return false;
    }

    public void showPageLoading() {
        pageLayout.showLoading();
    }

    public void hidePageLoading() {
        pageLayout.hide();
    }

    public void showPageEmpty(int drawableRes, String message) {
        // false: the empty page does not react to taps, unlike the error page, which passes true
        // and retries.
        pageLayout.showMessage(drawableRes, message, false);
    }

    /** An error page; tapping it loads the data again. */
    public void showPageErrorDefault() {
        pageLayout.showMessage(R.drawable.icon_fail, "Loading failed, tap to retry", true);
    }

    /** Shows or hides the host's action bar, if it has one. */
    public void showTitle(boolean show) {
        // getActivity is null once the fragment is detached; instanceof is then false, bar stays
        // null and nothing happens.
        ActionBar bar = getActivity() instanceof AppCompatActivity
                ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
        if (bar != null) {
            if (show) bar.show();
            else bar.hide();
        }
    }
}
