package com.gardenor.basiclib.baseui.mvvm.lifecycle;

import androidx.lifecycle.ViewModel;

/**
 * 页面数据层的基类
 */
public abstract class AbsViewModel extends ViewModel {
}
