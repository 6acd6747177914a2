/*
 * ARouter service registered under ClassIndex.CLASS_SERVICE. It implements IClassService by
 * passing each call's context and argument straight to ClassNavigator, opening either the class or
 * the textbook preview. It holds no state.
 */
package ph.gardenor.classroom.navigator;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gardenor.appstub.classroom.ClassIndex;
import com.gardenor.appstub.classroom.IClassService;

/**
 * 课堂服务：从 Flutter 打开课堂与教材预览页面
 */
@Route(path = ClassIndex.CLASS_SERVICE)
public class ClassServiceImpl implements IClassService {

    @Override
    public void enterClass(Context context, String from) {
        ClassNavigator.startTalkClass(context, from);
    }

    @Override
    public void openTextBookPreView(Context context, String path) {
        ClassNavigator.startTextbookPreview(context, path);
    }

    /**
     * Nothing to prepare, so the framework's init call does nothing here.
     */
    @Override
    public void init(Context context) {
    }
}
