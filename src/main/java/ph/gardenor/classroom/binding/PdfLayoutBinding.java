/*
 * Binds the activity_pdf_layout layout: a FrameLayout root holding a CustomViewPager for pages and
 * a ProgressBar. inflate creates the tree and passes it to bind. bind checks both children by id
 * and casts the root, so a returned binding always has both.
 */
package ph.gardenor.classroom.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardenor.baseclass.view.CustomViewPager;

public final class PdfLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only its id and its type are relied on here; paging behaviour lives in CustomViewPager.
   */
  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final ProgressBar progressBar;

  private PdfLayoutBinding(@NonNull FrameLayout rootView, @NonNull CustomViewPager pager,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.pager = pager;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by the explicit addView only when asked.
    View root = inflater.inflate(ph.gardenor.classroom.R.layout.activity_pdf_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfLayoutBinding bind(@NonNull View rootView) {
    // The pager is checked before the progress bar, so when both are missing the exception names
    // pdfPager.
    CustomViewPager pager = rootView.findViewById(ph.gardenor.classroom.R.id.pdfPager);
    if (pager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("pdfPager"));
    }

    ProgressBar progressBar = rootView.findViewById(ph.gardenor.classroom.R.id.progressbar);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("progressbar"));
    }

    // This throws ClassCastException if the root is not a FrameLayout.
    return new PdfLayoutBinding((FrameLayout) rootView, pager, progressBar);
  }
}
