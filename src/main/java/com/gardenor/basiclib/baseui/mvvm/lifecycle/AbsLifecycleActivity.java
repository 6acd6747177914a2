/*
 * Base activity that builds its screen in onCreate from the layout id a subclass supplies, then
 * calls the two subclass hooks in a fixed order. Views are set up before intent extras arrive. A
 * recreated activity runs the whole sequence again.
 */
package com.gardenor.basiclib.baseui.mvvm.lifecycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity template: the layout of getLayoutId is set, then initView gets its root view and
 * initParam the intent's extras.
 */
public abstract class AbsLifecycleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent, so the root's own layout attributes are dropped
        // and setContentView sizes it to fill the window.
        View root = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(root);
        initView(root);
        // getExtras is null when the intent carries no extras, which is why initParam accepts
        // null.
        initParam(getIntent().getExtras());
    }

    public abstract int getLayoutId();

    public abstract void initView(@Nullable View parentView);

    public abstract void initParam(@Nullable Bundle extras);

    public void initTitle(String title) {
        setTitle(title);
    }
}
