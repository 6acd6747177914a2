/*
 * Opens the talk-class screen or the textbook preview, each started with the caller's string under
 * the "class_info" extra; only the talk-class path first calls UserSession.reloadAll().
 */
package ph.gardenor.classroom.navigator;

import android.content.Context;
import android.content.Intent;

import app.session.UserSession;

import ph.gardenor.classroom.TalkClassActivity;
import ph.gardenor.classroom.textbook.TextbookPreviewActivity;

public class ClassNavigator {

    /**
     * The intent carries no FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
     */
    public static void startTalkClass(Context context, String classInfo) {
        Intent intent = new Intent(context, TalkClassActivity.class);
        UserSession.reloadAll();
        intent.putExtra("class_info", classInfo);
        context.startActivity(intent);
    }

    public static void startTextbookPreview(Context context, String classInfo) {
        Intent intent = new Intent(context, TextbookPreviewActivity.class);
        intent.putExtra("class_info", classInfo);
        context.startActivity(intent);
    }
}
