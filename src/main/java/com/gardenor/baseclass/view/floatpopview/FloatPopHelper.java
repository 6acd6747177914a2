/*
 * Process-wide singleton that mirrors log lines into a floating list overlay. It acts only if
 * AppLogger.enabled was true when the instance was created, and only after setShown(true). show
 * lazily builds a FloatContainer, ListView and TextAdapter and shows a 250dp square panel 25dp
 * below the top-left corner. appendLog posts each line to the main thread, appends it and scrolls
 * to the end. release removes the overlay and drops the views, so the next show builds them again.
 */
package com.gardenor.baseclass.view.floatpopview;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.util.AppInfo;
import app.util.AppLogger;
import app.util.ScreenUtil;
import com.gardenor.baseclass.view.adapter.ArrayListAdapter;

public class FloatPopHelper {
    private boolean shown;
    FloatLayer container;
    ListView listView;
    TextAdapter adapter;
    /**
     * Copied once when the singleton is built; later changes to AppLogger.enabled are not seen.
     */
    private boolean enabled = AppLogger.enabled;
    /**
     * Main-thread handler, so adapter changes and scrolling run on the UI thread whichever thread
     * logs.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void ensureViews() {
        // One null check covers all three views because they are created and cleared together.
        if (container == null) {
            container = new FloatContainer(AppInfo.getAppContext());
            listView = new ListView(AppInfo.getAppContext());
            adapter = new TextAdapter();
            listView.setAdapter(adapter);
        }
    }

    private static class SingletonHolder {
        /**
         * Built on the first getInstance call through class initialization.
         */
        private static FloatPopHelper instance = new FloatPopHelper();
    }

    public static FloatPopHelper getInstance() {
        return SingletonHolder.instance;
    }

    public void appendLog(final String log) {
        if (!enabled) return;

        // Lines logged while not shown are dropped, not buffered.
        if (shown) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked inside the posted task because release may null the adapter before
                    // it runs.
                    if (adapter != null) {
                        // Past 1500 lines the whole list is cleared, so it restarts with just the
                        // new line.
                        if (adapter.getCount() > 1500) adapter.clear();
                        adapter.add(log);
                        listView.smoothScrollToPosition(adapter.getCount() - 1);
                    }
                }
            });
        }
    }

    public void show() {
        if (!enabled) return;

        if (shown) {
            ensureViews();
            if (container != null && listView != null) {
                //available size =250
                int panelSize = ScreenUtil.dpToPxApp(250.0F);
                // x 0 and y 25dp are offsets from the top-left corner given by the gravity.
                container.show(listView, Gravity.LEFT | Gravity.TOP, 0, ScreenUtil.dpToPxApp(25.0F), panelSize, panelSize);
            }
        }
    }


    private class TextAdapter extends ArrayListAdapter<String> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Styling is set only on a newly created TextView; a reused one keeps it and gets only
            // new text.
            if (convertView == null) {
                TextView textView = new TextView(parent.getContext());
                convertView = textView;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextColor(Color.parseColor("#f5f5f5"));
                // Padding is 5 raw pixels, not dp.
                textView.setPadding(0, 5, 0, 5);
            }
            ((TextView) convertView).setText(getItem(position));
            return convertView;
        }

    }

    private FloatPopHelper() {

    }

    public void setShown(boolean shown) {
        if (!enabled) return;
        if (this.shown == shown) return;
        this.shown = shown;
    }

    public void release() {
        if (!enabled) return;
        if (container != null) {
            // Removes the overlay window before the references are dropped, so ensureViews builds
            // new views on the next show.
            container.release();
            container = null;
            listView = null;
            if (adapter != null) {
                adapter.clear();
                adapter = null;
            }
        }
    }
}
