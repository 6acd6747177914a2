/*
 * Holds typed references to the views of the download_pdf_progress layout: a RelativeLayout root
 * holding a LinearLayout, a ProgressBar and two TextViews. Both inflate overloads end in bind, the
 * one place where views are looked up by id and checked. As a result, every instance handed out
 * has all four children present. The fields are final and are set once in the private constructor.
 */
package ph.gardenor.classroom.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class DownloadPdfProgressBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which the ViewBinding contract requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout popLayout;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView popTitle;

  @NonNull
  public final TextView loadingText;

  private DownloadPdfProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout popLayout, @NonNull ProgressBar downloadProgress,
      @NonNull TextView popTitle, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.popLayout = popLayout;
    this.downloadProgress = downloadProgress;
    this.popTitle = popTitle;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadPdfProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent inflates the tree detached, so the root gets no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadPdfProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is always
    // left to the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(ph.gardenor.classroom.R.layout.download_pdf_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadPdfProgressBinding bind(@NonNull View rootView) {
    // Children are looked up in field order. The first absent one aborts binding with a
    // NullPointerException that names it, so no partly bound object is ever created.
    LinearLayout popLayout = rootView.findViewById(ph.gardenor.classroom.R.id.ll_downacpdf_pop);
    if (popLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("llDownacpdfPop"));
    }

    ProgressBar downloadProgress = rootView.findViewById(ph.gardenor.classroom.R.id.sb_downacpdf_custom);
    if (downloadProgress == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("sbDownacpdfCustom"));
    }

    TextView popTitle = rootView.findViewById(ph.gardenor.classroom.R.id.tv_downacpdf_Pop);
    if (popTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvDownacpdfPop"));
    }

    TextView loadingText = rootView.findViewById(ph.gardenor.classroom.R.id.tv_loading_txt);
    if (loadingText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvLoadingTxt"));
    }

    // The cast runs only after every lookup succeeds. A root that is not a RelativeLayout fails
    // here with ClassCastException.
    return new DownloadPdfProgressBinding((RelativeLayout) rootView, popLayout, downloadProgress,
        popTitle, loadingText);
  }
}
