/*
 * Shows a downloaded PDF as pages of a `ViewPager`, with annotations drawn over each page.
 * `initParam` creates a `DownloadViewModel` and observes two of its values. The download state
 * drives a lazily built `TalkProgressBar` overlay, and the parsed `PdfInfo` is handed to
 * `displayPdf`, which builds the pager adapter once per document. `loadData`, `loadUrls` and the
 * retry button start downloads. `releaseResources` cancels the download, recycles page bitmaps and
 * clears the shared `ElementCache` singleton. EventBus events on the main thread move the pager
 * (20009, 20019) and apply annotation changes to the current page (20010), redrawing the matching
 * child view.
 */
package ph.gardenor.classroom.pdf;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.gardenor.baseclass.ui.download.DownloadViewModel;
import com.gardenor.baseclass.view.CustomViewPager;
import com.gardenor.baseclass.view.PaletteMode;
import com.gardenor.baseclass.view.PaletteView;
import com.gardenor.basiclib.baseui.mvvm.lifecycle.AbsLifecycleFragment;
import com.gardenor.basiclib.bean.ResultBean;
import com.gardenor.basiclib.pdfcore.PdfInfo;
import com.gardenor.basiclib.pdfcore.annotation.Annotation;
import com.gardenor.basiclib.pdfcore.annotation.AnnotationDrawable;
import com.gardenor.basiclib.pdfcore.annotation.ElementCache;

import e.j.b.e.network.NetworkState;
import app.util.AppLogger;
import app.util.ByteLists;
import app.classroom.PdfPagerAdapter;
import app.message.Envelope;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ph.gardenor.classroom.R;
import ph.gardenor.classroom.binding.PdfLayoutBinding;
import ph.gardenor.classroom.view.TalkProgressBar;

/**
 * PDF显示
 */
public final class PdfFragment extends AbsLifecycleFragment {

    private static final String TAG = PdfFragment.class.getSimpleName();
    /**
     * Argument key for the URL list read in `initParam`.
     */
    public static final String DOWNLOAD_URLS = "downloadUrls";
    // 批注元素缓存
    private final ElementCache elementCache = ElementCache.getInstance();
    // 上一次的操作类型
    private int paletteMode;

    /**
     * URLs used by `loadData` and the retry button, replaced by `loadUrls`.
     */
    private ArrayList<String> downloadUrls;
    private PdfPagerAdapter pdfAdapter;
    private ProgressBar progressBar;
    private CustomViewPager pager;
    private DownloadViewModel downloadModel;
    /**
     * Zero until `displayPdf` builds an adapter. It is set again only when a new adapter is built.
     */
    private int pageCount = 0;

    /**
     * Built on the first START state by `showPageLoading` and attached to `rootContainer`, so it
     * stays null until then.
     */
    private TalkProgressBar loadingBar;
    private PdfLayoutBinding binding;
    private ViewGroup rootContainer;
    /**
     * Material size is kept across recreation through `onSaveInstanceState` and `onCreate`. It is
     * handed to the adapter and to the loading bar whenever either is created.
     */
    private int materialWidth;
    private int materialHeight;

    /**
     * Each page selection writes the position into NetworkState.currentPage and posts code 20019. This
     * fragment also receives 20019 in onSvcEvent and sets that same item again without smoothing.
     */
    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            NetworkState.currentPage = position;
            EventBus.getDefault().post(new ResultBean(20019, Integer.valueOf(position)));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_layout;
    }

    @Override
    public void initView(View root) {

        binding = PdfLayoutBinding.bind(root);

        rootContainer = binding.getRoot();

        pager = binding.pager;
        progressBar = binding.progressBar;

        // Keeps the current page and one page on each side as pager children. For example, on page
        // 4 the children are pages 3 to 5, and both `findPageView` and the annotation redraw only
        // search this window.
        pager.setOffscreenPageLimit(1);
    }

    @Override
    public void initParam(@Nullable Bundle bundle) {
        if (getArguments() == null)
            return;

        // Without arguments this returns before downloadModel is created, and loadData then starts
        // nothing.
        final ArrayList<String> downloadUrls = getArguments().getStringArrayList(DOWNLOAD_URLS);

        downloadModel = createStateful(DownloadViewModel.class);
        downloadModel.downloadState.observe(this, state -> {
            // START shows the overlay, UPDATE moves its progress, DONE hides it and opens the
            // file, and FAIL or CANCEL put the bar into state 1.
            switch (state.status) {
                case START:
                    showPageLoading();
                    break;

                case UPDATE:
                    // Progress is drawn only after some bytes have arrived and once the bar
                    // exists.
                    if (state.downloaded > 0 && loadingBar != null)
                        loadingBar.updateProgress(state.total, state.downloaded);
                    break;

                case DONE:
                    hidePageLoading();
                {
                    // The spinner stays visible while `openPdf` parses the file, and the `pdfInfo`
                    // observer hides it.
                    progressBar.setVisibility(View.VISIBLE);

                    Log.d("PDFManager", "downloadState.DONE");
                    downloadModel.openPdf(state.file);
                }
                break;

                case FAIL:
                case CANCEL:
                    loadingBar.updateState(1);
                    break;
                default:
                    break;
            }
        });

        this.downloadUrls = downloadUrls;

        downloadModel.pdfInfo.observe(this, info -> {
            AppLogger.log(TAG, "pdfInfoState_pdfInfo is null=" + info);
            progressBar.setVisibility(View.GONE);
            // A valid document is shown, and the `PdfInfo` is posted as an `Envelope` with code 3
            // for other subscribers.
            if (info != null && info.isValid()) {
                Log.d("PDFManager", "pdfInfoState_pdfInfo=" + info.toString());
                AppLogger.log(TAG, "pdfInfoState_pdfInfo=" + info.toString());
                displayPdf(info);
                EventBus.getDefault().post(new Envelope(3, info));
                return;
            }
            // A parsed but invalid document has its file deleted before the empty page is shown.
            if (info != null)
                info.deleteFile();

            showPageEmpty(R.drawable.icon_empty_content, "open pdf fail");
        });
    }

    /**
     * Called before a new download in `loadUrls` and on detach. Dropping the adapter makes the
     * next `displayPdf` build a fresh one. Clearing the singleton cache removes annotations for
     * every page.
     */
    private void releaseResources() {
        if (downloadModel != null)
            downloadModel.cancel();

        if (pdfAdapter != null)
            pdfAdapter.recycleBitmaps();
        // the next displayPdf builds the adapter of the new document
        pdfAdapter = null;

        if (elementCache != null)
            elementCache.clearAll();
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * May be called before the adapter or bar exist. The stored values are applied when they are
     * created, in `displayPdf` and `showPageLoading`.
     */
    public void setMaterialSize(int materialWidth, int materialHeight) {
        this.materialWidth = materialWidth;
        this.materialHeight = materialHeight;

        if (pdfAdapter != null)
            pdfAdapter.setScreenSize(materialWidth, materialHeight);

        if (loadingBar != null)
            loadingBar.setDistancePerStep(materialWidth);
    }

    public int getCurrentPage() {
        // Before `initView` there is no pager, so page 0 is reported.
        if (pager == null)
            return 0;

        return pager.getCurrentItem();
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void hidePageLoading() {
        if (loadingBar == null)
            return;

        // The bar is not removed here, only switched to state 3.
        loadingBar.updateState(3);
    }

    @Override
    public void loadData() {
        // `downloadModel` is null when the fragment had no arguments.
        if (downloadModel != null)
            downloadModel.start(downloadUrls);
    }

    @Override
    public void showPageLoading() {
        // The bar needs the activity as context, so nothing is shown while detached.
        if (getActivity() == null)
            return;

        if (loadingBar == null) {
            loadingBar = new TalkProgressBar(getActivity());
            loadingBar.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retrying with no URLs sets state 2, the same state `loadUrls` uses for an
                    // empty list. Otherwise the bar resets to 0 and the same list downloads again.
                    if (ByteLists.isEmpty(downloadUrls)) {
                        loadingBar.updateState(2);
                    } else {
                        loadingBar.updateState(0);


                        downloadModel.start(downloadUrls);
                    }
                }
            });

            loadingBar.setDistancePerStep(materialWidth);
            loadingBar.attachTo(rootContainer);
        } else
            loadingBar.setVisibility(View.VISIBLE);

        // Both a new and a reused bar end in state 0.
        loadingBar.updateState(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Keys match `onSaveInstanceState`, and a missing key gives 0.
            materialWidth = savedInstanceState.getInt("materialW", 0);
            materialHeight = savedInstanceState.getInt("materialH", 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Leaving the activity cancels the download, recycles bitmaps and clears the shared
        // annotation cache.
        this.releaseResources();

        if (downloadModel != null)
            downloadModel.cancel();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("materialW", materialWidth);
        outState.putInt("materialH", materialHeight);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSvcEvent(ResultBean result) {
        PaletteView paletteView;
        // 20009 jumps to a page, 20019 is the echo posted by `pageChangeListener`, and 20010
        // carries annotation changes.
        switch (result.code) {
            // 跳转到指定页
            case 20009: {
                if (pager == null) {
                    return;
                }
                int curPage = (int) result.data;
                // Unlike `scrollToPage`, there is no range check against the adapter's count here.
                pager.setCurrentItem(curPage, false);
            }
            break;

            case 20019: {
                int pageIndex = (int) result.data;
                pager.setCurrentItem(pageIndex, false);
            }
            break;

            // 更新当前页的批注
            case 20010: {
                ElementCache.ParseResult evt = (ElementCache.ParseResult) result.data;
                // Changes apply to the pager's current page, since the event carries no page
                // index.
                int page = pager.getCurrentItem();
                boolean dirty = true;

                // Type 1 adds elements and 2 removes them. Type 3 changes nothing but still
                // redraws. Type 4 empties the page, and 5 replaces its elements. Any other type
                // leaves `dirty` false, so nothing is redrawn.
                switch (evt.type) {
                    case 1:
                        for (Annotation element : evt.elements) {
                            elementCache.addElement(element, page);
                        }
                        break;

                    case 2:
                        for (Annotation element : evt.elements) {
                            elementCache.removeElement(element, page);
                        }
                        break;

                    case 3:
                        break;

                    case 4:
                        elementCache.clearKey(page);
                        break;

                    case 5:
                        elementCache.clearKey(page);

                        for (Annotation element : evt.elements) {
                            elementCache.addElement(element, page);
                        }
                        break;

                    default:
                        dirty = false;
                }

                if (pager == null)
                    return;

                if (dirty) {
                    // Only pages within the offscreen limit exist as child views. With limit 1 and
                    // current page 4, only pages 3 to 5 can be redrawn.
                    int pageBound = pager.getOffscreenPageLimit();
                    int initPage = pager.getCurrentItem();

                    // 若当前页面不再显示当中，无需重绘
                    if (page < (initPage - pageBound) || page > (initPage + pageBound))
                        return;

                    for (int index = 0, N = pager.getChildCount(); index < N; index++) {
                        View child = pager.getChildAt(index);
                        // Children are matched to the page by their `Integer` tag. Only a
                        // background that is an `AnnotationDrawable` receives the page's elements
                        // and refreshes.
                        if ((Integer) child.getTag() == page) {
                            paletteView = child.findViewById(R.id.page);
                            Drawable drawable = paletteView.getBackground();
                            if (drawable instanceof AnnotationDrawable) {
                                ((AnnotationDrawable) drawable).setAnnotations(elementCache.getElements(page));
                                ((AnnotationDrawable) drawable).refresh();
                            }
                        }
                    }
                }
            }
            break;
        }
    }

    private void displayPdf(final PdfInfo pdfInfo) {
        if (pdfInfo == null)
            return;

        // Every valid `PdfInfo` reveals the pager, even when the adapter already exists.
        progressBar.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);

        AppLogger.logClass("mPdfAdapter is null=" + (pdfAdapter == null));
        // The adapter and pageCount come from the first valid PdfInfo after the adapter was
        // released. Later calls only reveal the pager.
        if (pdfAdapter == null) {
            // The page count comes from this document, and the bounds check in `scrollToPage`
            // relies on it through the adapter.
            pageCount = pdfInfo.totalPageNum;

            pdfAdapter = new PdfPagerAdapter(getActivity(), pager, pdfInfo.pageWidth, pdfInfo.pageHeight,
                    pageCount, ElementCache.getInstance());

            // Applies any material size that was set before the adapter existed.
            pdfAdapter.setScreenSize(materialWidth, materialHeight);

            // Paging is turned off on both the pager and the adapter, so page changes come from
            // `scrollToPage` and the events.
            pager.setPagingEnabled(false);
            pdfAdapter.setScrollEnabled(false);
            pager.setAdapter(pdfAdapter);
            // Old listeners are removed first, so rebuilding the adapter does not stack several
            // copies of `pageChangeListener`.
            pager.clearOnPageChangeListeners();
            pager.addOnPageChangeListener(pageChangeListener);
            pager.setCurrentItem(0, false);
        }
    }

    public void loadUrls(ArrayList<String> downloadUrls) {
        // An empty list leaves the current document and cache untouched and only sets the bar, if
        // any, to state 2.
        if (ByteLists.isEmpty(downloadUrls)) {
            if (loadingBar != null)
                loadingBar.updateState(2);
            return;
        }

        // Releases before downloading, so the next `PdfInfo` builds a new adapter over an empty
        // annotation cache.
        releaseResources();

        this.downloadUrls = downloadUrls;

        this.loadData();
    }

    public void nextPage(boolean scroll) {
        // Out-of-range targets are ignored by `scrollToPage`. For example, on the last of 10 pages
        // (index 9), index 10 is rejected and the pager stays put.
        scrollToPage(getCurrentPage() + 1, scroll);
        // Reapplies the last palette mode to whatever page is now current, invalidating its view.
        setPaletteViewMode(paletteMode, true);
    }

    /**
     * Returns false when there is no pager or the current page's view is not among the children.
     * The mode is stored only on success.
     */
    private boolean setPaletteViewMode(int mode, boolean keepCache) {
        AppLogger.logClass("setPaletteViewMode=" + mode);
        PaletteView view;

        // PDF Pager为空，不用
        if (pager == null)
            return false;

        AppLogger.logClass("mPdfPager 不是空");

        view = findPageView(pager, pager.getCurrentItem());

        if (view == null)
            return false;

        // Remembered so that `nextPage` and `prevPage` can reapply it to the new page.
        paletteMode = mode;
        view.setMode(mode);

        // Page turns pass `true` to redraw the view, while `applyPaletteMode` passes `false`.
        if (keepCache)
            view.invalidate();

        return true;
    }

    private PaletteView findPageView(ViewPager pager, int targetItem) {
        PaletteView view;

        if (pager == null)
            return null;

        int offset = pager.getOffscreenPageLimit();
        int pageIndex = pager.getCurrentItem();

        // Searches only when the target lies within current plus or minus the offscreen limit. It
        // returns the `R.id.page` view of the child tagged with the target index, or null.
        if ((pageIndex - offset) <= targetItem && targetItem <= (pageIndex + offset)) {
            for (int index = 0, N = pager.getChildCount(); index < N; index++) {
                View child = pager.getChildAt(index);
                if ((Integer) child.getTag() == targetItem) {
                    view = child.findViewById(R.id.page);
                    return view;
                }
            }
        }
        return null;
    }

    public boolean applyPaletteMode(int mode) {
        // The mode is converted by `PaletteMode.ModeConverter.toToolType` before being stored, so
        // `paletteMode` holds the converted value that `nextPage` and `prevPage` pass on as it is.
        return setPaletteViewMode(PaletteMode.ModeConverter.toToolType(mode), false);
    }

    public void prevPage(boolean scroll) {
        scrollToPage(getCurrentPage() - 1, scroll);
        setPaletteViewMode(paletteMode, true);
    }

    /**
     * @param index     第几页
     * @param smoothing 是否采用滚动方式切换页面
     */
    public void scrollToPage(int index, boolean smoothing) {
        // Without an adapter no document is shown, so the call is ignored.
        if (pdfAdapter == null)
            return;

        // Indices run from 0 to count minus 1. With 10 pages, -1 and 10 are both ignored.
        if (index <= pdfAdapter.getCount() - 1 && index >= 0) {
            pager.setCurrentItem(index, smoothing);
        }
    }
}
