/*
 * Drives a ViewPager in which each item is a PDF page drawn as the background of a PaletteView,
 * with the page bitmaps rendered on background tasks. instantiateItem sizes pages once (fit to
 * width or to height), then either shows a cached bitmap or starts a RenderTask; onResult stores
 * the finished bitmap and attaches it to the child whose tag matches the page. destroyItem
 * recycles that page's bitmap, flags its task as cancelled and closes the page. The bitmaps and
 * renderTasks arrays are indexed by page position and shared by these three methods; setScreenSize
 * clears the page size so nearby pages are rebuilt. Tapping a palette for text opens a popup
 * EditText whose contents become a text stroke.
 */
package app.classroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardenor.baseclass.view.PaletteView;
import com.gardenor.basiclib.pdfcore.PdfManager;
import com.gardenor.basiclib.pdfcore.PdfTasks;
import com.gardenor.basiclib.pdfcore.PdfViewSlider;
import com.gardenor.basiclib.pdfcore.annotation.AnnotationDrawable;
import com.gardenor.basiclib.pdfcore.annotation.ElementCache;
import com.gardenor.basiclib.widget.wheel.ScrollViewExtend;

import ph.gardenor.classroom.R;
import app.util.AppLogger;
import app.util.BackgroundTask;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class PdfPagerAdapter extends PagerAdapter implements BackgroundTask.ResultCallback {
    /**
     * Least amount by which the screen aspect ratio must exceed the page's before bindSlider shows
     * a slider.
     */
    private static final float SCROLL_THRESHOLD = 0.05f;

    /**
     * Displayed page size shared by every page; a value of 0 or below means it still has to be
     * computed in instantiateItem.
     */
    private int pageWidth = -1;
    private int pageHeight = -1;
    /**
     * Bitmap resolution used for rendering, usually smaller than the displayed size; set by
     * computeRenderSize.
     */
    private int renderWidth = -1;
    private int renderHeight = -1;
    private int screenWidth = -1;
    private int screenHeight = -1;
    private int pdfWidth = -1;
    private int pdfHeight = -1;
    private Activity activity;
    private ViewPager viewPager;
    private int pageCount;
    private ElementCache pageProvider;
    /**
     * A non-null slot means a render for that page is in flight; onResult, destroyItem and
     * recycleBitmaps clear it.
     */
    private final RenderTask[] renderTasks;
    /**
     * Holds a page's bitmap only while the page is within offscreenLimit of the current item.
     */
    private final Bitmap[] bitmaps;
    private PdfManager document = PdfManager.getInstance();
    private boolean scrollEnabled = true;
    private int offscreenLimit;
    /**
     * 0 fits the page to the screen width and 1 to the screen height; instantiateItem recomputes
     * it on every call.
     */
    private int layoutMode = 0;
    private PdfViewSlider.OnProgressListener progressListener = null;
    private View.OnClickListener pageClickListener;
    /**
     * Used as a queue: instantiateItem takes its head and inflates a new view whenever it is
     * empty.
     */
    private List<ViewGroup> recycledViews = new LinkedList<ViewGroup>();
    private View inputView;
    PopupWindow inputPopup;
    private EditText inputEditText;
    int anchorX;
    int textX;
    int textY;

    /**
     * Renders one page into an RGB_565 bitmap and returns {bitmap, pageIndex}; a null bitmap means
     * the render was cancelled or failed. cancelled is volatile because the UI thread sets it
     * while doInBackground runs on a worker thread.
     */
    private static class RenderTask extends BackgroundTask<Void, Void, Object[]> {
        Bitmap bitmap;
        int pageIndex;
        int renderWidth;
        int renderHeight;
        PdfManager document;
        volatile boolean cancelled = false;

        public RenderTask(PdfManager document, BackgroundTask.ResultCallback callback, int what) {
            super(what, callback);
            this.document = document;
        }

        @Override
        protected Object[] doInBackground(Void... params) {
            try {
                if (cancelled) {
                    return new Object[]{null, pageIndex};
                }

                bitmap = Bitmap.createBitmap(renderWidth, renderHeight, Bitmap.Config.RGB_565);

                // Cancellation is checked between the costly steps so a page destroyed mid-render
                // frees its bitmap at once instead of handing it back.
                if (cancelled) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    return new Object[]{null, pageIndex};
                }

                document.renderPage(pageIndex, bitmap, renderWidth, renderHeight, 0, 0, renderWidth, renderHeight);

                if (cancelled) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    return new Object[]{null, pageIndex};
                }

                return new Object[]{bitmap, pageIndex};
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
                if (bitmap != null) {
                    bitmap.recycle();
                }
                return new Object[]{null, pageIndex};
            }
        }

    }

    public PdfPagerAdapter(Activity activity, ViewPager viewPager, int pdfWidth, int pdfHeight, int pageCount, ElementCache provider) {
        this(activity, viewPager, pdfWidth, pdfHeight, pageCount, provider, -1, -1);
    }

    public PdfPagerAdapter(Activity activity, ViewPager viewPager, int pdfWidth, int pdfHeight, int pageCount, ElementCache provider, int screenWidth, int screenHeight) {

        this.pageProvider = provider;
        // Both arrays have one slot per page, so every position passed in must be below pageCount.
        bitmaps = new Bitmap[pageCount];
        renderTasks = new RenderTask[pageCount];
        Arrays.fill(renderTasks, null);
        this.activity = activity;
        this.pdfWidth = pdfWidth;
        this.pageCount = pageCount;
        this.pdfHeight = pdfHeight;
        // Read once; onResult relies on it to decide which finished pages are still near enough to
        // keep.
        this.offscreenLimit = viewPager.getOffscreenPageLimit();
        this.viewPager = viewPager;

        // non-positive sizes fall back to the display size
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Example: passing -1 as on the shorter constructor makes a 1080-pixel-wide display give
        // screenWidth 1080.
        this.screenWidth = screenWidth <= 0 ? metrics.widthPixels : screenWidth;
        this.screenHeight = screenHeight <= 0 ? metrics.heightPixels : screenHeight;
    }

    public boolean isFitWidth() {
        return layoutMode == 0;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    /**
     * Also empties the task slots, so no slot still points to a task flagged here.
     */
    public void recycleBitmaps() {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null)
                bitmap.recycle();
        }

        for (int i = 0, size = renderTasks.length; i < size; i++) {
            if (renderTasks[i] != null) {
                renderTasks[i].cancelled = true;
                renderTasks[i] = null;
            }
        }
    }

    public void setPageClickListener(View.OnClickListener listener) {
        pageClickListener = listener;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: a 1920x1080 screen and a 1000x1414 page give h2w 763, and 1920 - 763 > 200
        // selects fit width; a 1920x1080 page gives h2w 1920 and selects fit height.
        if (screenHeight > 0) {
            int h2w = (int) (pdfWidth * 1.0f / pdfHeight * screenHeight);
            if (screenWidth - h2w > 200) {
                layoutMode = 0;
            } else {
                layoutMode = 1;
            }
            AppLogger.logClass("instantiateItem," + screenWidth + "," + screenHeight + "," + layoutMode);
        } else {
            layoutMode = 0;
        }
        // Every new view also gets its own text-input popup; the fields keep only the latest one.
        if (recycledViews.size() == 0) {
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.pdf_pager_layout,
                    container, false);

            PaletteView pageView = view.findViewById(R.id.page);
            ScrollViewExtend scrollView = view.findViewById(R.id.scroll);
            scrollView.setScrollEnabled(scrollEnabled);

            pageView.setTextInputCallback(new PaletteView.PaletteCallback() {
                @Override
                public void onTextInput(PaletteView pView, PaletteView.PaletteStroke stroke) {
                    // Records where the tap landed before the popup opens over that spot.
                    textX = stroke.x;
                    textY = stroke.y;
                    showTextInput(pView, stroke);
                }
            });

            if (null != pageClickListener) {
                pageView.setOnClickListener(pageClickListener);
            }

            int w = pageWidth;
            int h = pageHeight;
            // Only the first page built after construction or setScreenSize computes the size;
            // later pages reuse it.
            if (pageWidth <= 0) {
                if (isFitWidth()) {
                    w = screenWidth;
                    // Fit width example: screen width 1920 and a 1000x1414 page give w 1920, h
                    // 2714.
                    h = (int) (pdfHeight * 1.0f / pdfWidth * w);
                } else {
                    h = screenHeight;
                    w = (int) (pdfWidth * 1.0f / pdfHeight * h);
                    // Fit height can make a wide page wider than the screen; then it falls back to
                    // fitting the width, e.g. a 1920x1080 page on a 1920x1080 screen ends at
                    // 1920x1080.
                    if (w >= screenWidth) {
                        w = screenWidth;
                        h = (int) (pdfHeight * 1.0f / pdfWidth * w);
                    }
                }

                AppLogger.logClass("create view,"
                        + w
                        + ","
                        + h
                        + ","
                        + screenWidth
                        + ","
                        + screenHeight
                        + ","
                        + pdfWidth
                        + ","
                        + pdfHeight
                );

                // Runs before the fields are set so the render size follows the same w and h.
                this.computeRenderSize(w, h, screenWidth, screenHeight);
                pageWidth = w;
                pageHeight = h;
            }
            ViewGroup.LayoutParams params = pageView.getLayoutParams();
            params.height = pageHeight;
            params.width = pageWidth;
            pageView.setLayoutParams(params);
            recycledViews.add(view);

            //创建输入文字视图
            inputView = ((LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.whiteboard_input_text_popup_layout, null);
            inputEditText = inputView
                    .findViewById(R.id.text_pupwindow_et);
            setupInputPopup();
        }

        ViewGroup pageGroup = recycledViews.get(0);
        PaletteView page = pageGroup.findViewById(R.id.page);
        // The view is added before it is removed from the list; both refer to the same object.
        container.addView(pageGroup);
        recycledViews.remove(0);

        Bitmap bitmap = bitmaps[position];
        if (bitmap == null) {
            // Avoids starting a second render when one for this page is still in flight.
            if (renderTasks[position] == null) {
                View spinner = pageGroup.findViewById(R.id.progressbar);
                spinner.setVisibility(View.VISIBLE);

                RenderTask task = new RenderTask(document, this, BackgroundTask.DEFAULT_TYPE);
                renderTasks[position] = task;
                task.pageIndex = position;
                AppLogger.logClass("pdf render view size:" + renderWidth + "," + renderHeight);
                // Each task copies the render size current when it starts, so a later size change
                // does not alter tasks already running.
                task.renderWidth = renderWidth;
                task.renderHeight = renderHeight;
                task.execute();
            }
        } else {
            AnnotationDrawable drawable = new AnnotationDrawable(bitmap);
            // Annotations come from pageProvider for this position and are drawn over the bitmap.
            drawable.setAnnotations(pageProvider.getElements(position));
            page.setBackground(drawable);
        }

        // onResult and getItemPosition match views to pages through this integer tag.
        pageGroup.setTag(position);
        // The slider stands in for the scroll view's own scrolling when that is turned off.
        if (!scrollEnabled) {
            bindSlider(pageGroup);
        }

        return pageGroup;
    }

    private void bindSlider(final View pageGroup) {
        float screenScale = screenWidth * 1.0f / screenHeight;
        float pageScale = pageWidth * 1.0f / pageHeight;
        final int scrollRange = pageHeight - screenHeight;
        // Example: screen 1920/1080 = 1.78 against page 1920/2714 = 0.71 exceeds 0.05, so the
        // slider shows with scrollRange 2714 - 1080 = 1634.
        if (screenScale - pageScale > SCROLL_THRESHOLD) {
            final PdfViewSlider seekBar = pageGroup.findViewById(R.id.pdf_slider);
            final ScrollViewExtend scrollView = pageGroup.findViewById(R.id.scroll);
            seekBar.setVisibility(View.VISIBLE);
            seekBar.setProgressListener(new PdfViewSlider.OnProgressListener() {
                @Override
                public void onProgressChanged(int progress, int max) {
                    float percent = 1.0f * progress / max;
                    // Example: progress 50 of max 100 scrolls to y = 817 with that range.
                    int y = (int) (percent * scrollRange);
                    scrollView.scrollTo(0, y);
                    if (progressListener != null) {
                        progressListener.onProgressChanged(progress, max);
                    }
                }
            });
        }
    }

    private void computeRenderSize(int w, int h, int swidth, int sheight) {

        // Renders at 60% of the screen width in fit-width mode and 75% in fit-height mode, keeping
        // the page's aspect ratio. Example: width 1920 gives 1152, below w 1920, so a 1920x2714
        // page renders at 1152x1628; if the share is not below w, the page size is used as is.
        int renderWidth = (int) (swidth * (isFitWidth() ? 0.6f : 0.75f));
        if (renderWidth >= w) {
            this.renderWidth = w;
            this.renderHeight = h;
            return;
        }

        this.renderWidth = renderWidth;
        this.renderHeight = (int) (h * 1.0f / w * renderWidth);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewGroup view = (ViewGroup) object;
        container.removeView(view);

        PaletteView page = view.findViewById(R.id.page);
        // Detaching the drawable first keeps the view from drawing a bitmap recycled just below.
        page.setBackground(null);

        if (bitmaps[position] != null) {
            bitmaps[position].recycle();
            bitmaps[position] = null;
        }

        RenderTask task = renderTasks[position];
        renderTasks[position] = null;
        if (task != null) {
            // The task keeps running, but doInBackground checks this flag and drops its bitmap.
            task.cancelled = true;
        }
        PdfTasks.closePageAsync(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onResult(Object result, int what) {
        // Results that arrive while the activity is finishing are ignored, and their task slots
        // are not cleared.
        if (activity.isFinishing()) {
            return;
        }

        if (result == null) {
            return;
        }

        Object[] data = (Object[]) result;
        Bitmap bitmap = (Bitmap) data[0];
        int position = (Integer) data[1];
        // The slot is cleared even when no bitmap came back, so a later instantiateItem can
        // request the page again.
        renderTasks[position] = null;

        if (null == bitmap) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();
        // Example: current item 5 and offscreen limit 1 keep pages 4 to 6; a finished page 8 is
        // recycled and closed.
        if (position < (currentItem - offscreenLimit) || position > (currentItem + offscreenLimit)) {
            bitmap.recycle();
            bitmaps[position] = null;
            PdfTasks.closePageAsync(position);
            return;
        }

        bitmaps[position] = bitmap;

        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewPager.getChildAt(i);
            // Each child of the ViewPager is cast to Integer, so every child must carry the tag
            // set in instantiateItem.
            int tag = (Integer) child.getTag();
            if (tag == position) {
                AnnotationDrawable drawable = new AnnotationDrawable(bitmap);
                drawable.setAnnotations(pageProvider.getElements(position));

                PaletteView page = child.findViewById(R.id.page);
                page.setBackground(drawable);

                View progressbar = child.findViewById(R.id.progressbar);
                // The spinner shown when the render started is hidden only once the bitmap is
                // attached here.
                progressbar.setVisibility(View.INVISIBLE);

                break;
            }
        }
    }

    public void setScreenSize(int width, int height) {
        AppLogger.logClass("setNewSize w:"
                + width
                + " h:"
                + height
                + " mScreenWidth:"
                + screenWidth
                + " mScreenHeight:"
                + screenHeight
        );
        // The same size again changes nothing and avoids rebuilding pages.
        if (width == screenWidth && height == screenHeight) {
            return;
        }

        // Zero makes the next instantiateItem recompute page and render sizes;
        // notifyDataSetChanged then asks getItemPosition which pages to rebuild.
        pageWidth = 0;
        screenWidth = width;
        screenHeight = height;
        notifyDataSetChanged();
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public void setProgressListener(PdfViewSlider.OnProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        int position = (Integer) ((View) object).getTag();
        int currentItem = viewPager.getCurrentItem();
        // The current page and its two neighbours report POSITION_NONE, so the ViewPager destroys
        // and re-creates them at the new size; pages further away are kept.
        if (position == currentItem) {
            return POSITION_NONE;
        }
        if (currentItem + 1 == position) {
            return POSITION_NONE;
        }
        // The pre-decrement changes only the local copy, so this tests currentItem - 1.
        if (--currentItem == position) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    @SuppressLint("WrongConstant")
    private void showTextInput(final PaletteView palette, final PaletteView.PaletteStroke stroke) {
        inputEditText.requestFocus();
        inputPopup.setClippingEnabled(false);
        inputPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // showAsDropDown places the popup below the palette, so subtracting its height moves the
        // popup up to the stroke point; e.g. stroke.y 300 on a 1000-pixel palette gives offset
        // -700.
        inputPopup.showAsDropDown(palette, stroke.x, stroke.y - palette.getHeight());
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        inputPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Empty text adds no stroke; the field is still cleared below.
                if (!inputEditText.getText().toString().isEmpty()) {
                    int viewWidth = palette.getWidth();
                    int viewHeight = palette.getHeight();
                    stroke.text = inputEditText.getText().toString();
                    stroke.height = inputEditText.getHeight();
                    stroke.width = inputEditText.getWidth();
                    // Clamps the text inside the palette; e.g. view width 800, x 700 and text
                    // width 200 move x to 600.
                    if ((stroke.x + stroke.width) >= viewWidth) {
                        stroke.x = viewWidth - stroke.width;
                    }
                    if ((stroke.y + stroke.height) >= viewHeight) {
                        stroke.y = viewHeight - stroke.height;
                    }
                    stroke.textPaint.setTextSize(inputEditText.getTextSize());
                    stroke.size = inputEditText.getMaxWidth();
                    palette.setCurrentStroke(stroke);
                }
                // Cleared so the next popup opens empty.
                inputEditText.setText("");
            }
        });
    }

    private void setupInputPopup() {
        inputPopup = new PopupWindow(activity);
        inputPopup.setContentView(inputView);
        // Focusable lets the EditText receive the keyboard.
        inputPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        inputPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        inputPopup.setFocusable(true);
        // Resize mode lets the window shrink for the keyboard, so the popup is not hidden behind
        // it.
        inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }
}
