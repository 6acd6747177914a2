/*
 * Downloads the PDF files named in a class_info JSON string through DownloadViewModel and renders
 * the finished file in a PDFView added to the layout's root view. initParam creates the view
 * model, subscribes to its download states and builds the URL list, initView captures the root
 * container, and loadData then hands the list to the view model. The observer drives a
 * TalkProgressBar that is created on the first START and reused afterwards, and its retry button
 * restarts the download with the same URL list. onDetach cancels the running download.
 */
package ph.gardenor.classroom.textbook;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.shockwave.pdfium.pdfviewer.PDFView;
import com.gardenor.baseclass.ui.download.DownloadViewModel;
import com.gardenor.basiclib.baseui.mvvm.lifecycle.AbsLifecycleFragment;

import app.util.ByteLists;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ph.gardenor.classroom.R;
import ph.gardenor.classroom.binding.PdfBinding;
import ph.gardenor.classroom.view.TalkProgressBar;

public class PdfPreviewFragment extends AbsLifecycleFragment {

    /**
     * Stays null until parsing finds a URL; it then holds the pdf_list entries in order, or the
     * single download_url.
     */
    private ArrayList<String> pdfUrls;
    /**
     * Created by the first showPageLoading and attached to container; the null checks cover the
     * time before that.
     */
    private TalkProgressBar progressBar;
    private DownloadViewModel viewModel;
    private ViewGroup container;
    private PdfBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void initParam(@Nullable Bundle savedInstanceState) {
        // Without a bundle, neither the view model nor the URL list is created.
        if (savedInstanceState == null) {
            return;
        }
        viewModel = createStateful(DownloadViewModel.class);
        viewModel.downloadState.observe(this, downloadStateInfo -> {
            switch (downloadStateInfo.status) {
                case UPDATE:
                    // Progress is pushed only once some bytes have arrived, with total passed
                    // before downloaded.
                    if (downloadStateInfo.downloaded > 0 && progressBar != null) {
                        if (progressBar != null) {
                            progressBar.updateProgress(downloadStateInfo.total, downloadStateInfo.downloaded);
                        }
                    }
                    break;
                case START:
                    showPageLoading();
                    break;
                case DONE:
                    hidePageLoading();
                    showPdf(downloadStateInfo.file);
                    break;
                case FAIL:
                case CANCEL:
                    if (progressBar != null) {
                        progressBar.updateState(1);
                    }
                    break;
                default:
                    break;
            }
        });
        String data = savedInstanceState.getString("class_info");
        try {
            JSONObject jsonObject = new JSONObject(data);
            String downloadUrl = jsonObject.optString("download_url");
            JSONArray jsonArray = jsonObject.optJSONArray("pdf_list");
            // A missing pdf_list counts as length 0, so the loop is skipped.
            int length = jsonArray == null ? 0 : jsonArray.length();
            for (int i = 0; i < length; i++) {
                if (pdfUrls == null) {
                    pdfUrls = new ArrayList<>(length);
                }
                pdfUrls.add(jsonArray.optString(i));
            }
            // Fallback when the list is empty: {"pdf_list":[],"download_url":"u"} yields the list
            // [u]. If both are absent, pdfUrls stays null.
            if (length <= 0 && !TextUtils.isEmpty(downloadUrl)) {
                pdfUrls = new ArrayList<>();
                pdfUrls.add(downloadUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showPageErrorDefault();
        }
    }


    @Override
    public void initView(@Nullable View parentView) {
        if (parentView == null) {
            return;
        }
        showTitle(false);
        binding = PdfBinding.bind(parentView);
        container = binding.getRoot();
    }


    @Override
    public void loadData() {
        viewModel.start(pdfUrls);
    }

    @Override
    public void showPageLoading() {
        if (getContext() == null) {
            return;
        }
        // The first call builds the bar and attaches it to container, which initView must already
        // have set; later calls only make it visible again.
        if (progressBar == null) {
            progressBar = new TalkProgressBar(getContext());
            if (progressBar != null) {
                progressBar.setRetryListener(view -> {
                    // With no URLs, retry moves the bar to state 2 and starts nothing; otherwise
                    // it resets the bar to state 0 and restarts the download with the same list.
                    if (ByteLists.isEmpty(pdfUrls)) {
                        if (progressBar != null) {
                            progressBar.updateState(2);
                        }
                    } else {
                        if (progressBar != null) {
                            progressBar.updateState(0);
                        }
                        viewModel.start(pdfUrls);
                    }
                });
            }

            if (progressBar != null) {
                progressBar.attachTo(container);
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Every call, first or repeated, puts the bar into state 0.
        progressBar.updateState(0);
    }


    @Override
    public void hidePageLoading() {
        if (progressBar != null) {
            progressBar.updateState(3);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the view model's current download when the fragment leaves its host.
        viewModel.cancelCurrent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Each call builds a new PDFView that fills container on a light-gray background, opens on
     * page 0, skips annotation rendering and uses spacing 10 between pages.
     */
    private void showPdf(File file) {
        PDFView pdfView = new PDFView(getContext(), null);
        pdfView.setBackgroundColor(Color.LTGRAY);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setVisibility(View.VISIBLE);
        container.addView(pdfView, params);

        pdfView.fromFile(file)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .spacing(10)
                .load();
    }
}
