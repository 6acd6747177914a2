/*
 * Gives BaseFragment a helper that returns an AbsViewModel scoped to this fragment; repeated calls
 * with one class return the same instance while the fragment's store lives.
 */
package com.gardenor.basiclib.baseui.mvvm.lifecycle;

import androidx.lifecycle.ViewModelProvider;

import com.gardenor.basiclib.baseui.ui.BaseFragment;

/**
 * A BaseFragment with view models kept for the fragment.
 */
public abstract class AbsLifecycleFragment extends BaseFragment {

    protected <T extends AbsViewModel> T createStateful(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }
}
