/*
 * Contract for the classroom service provider that ARouter resolves by route: entering a class and
 * previewing a textbook PDF.
 */
package com.gardenor.appstub.classroom;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IClassService extends IProvider {

    void enterClass(Context context, String from);

    /**
     * 打开教材教学文件 PDF 预览界面
     */
    void openTextBookPreView(Context context, String path);
}
