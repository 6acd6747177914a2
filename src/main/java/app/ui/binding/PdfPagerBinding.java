/*
 * Binds the PDF pager layout, exposing a drawing page, a slider, a progress bar and a scroll view
 * as final fields. inflate builds the tree and calls bind, which resolves the four views by ID,
 * stops with NullPointerException at the first one missing, and wraps them together with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ph.gardenor.classroom.R;

import com.gardenor.baseclass.view.PaletteView;
import com.gardenor.basiclib.pdfcore.PdfViewSlider;
import com.gardenor.basiclib.widget.wheel.ScrollViewExtend;

public final class PdfPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final PaletteView page;

  @NonNull
  public final PdfViewSlider pdfSlider;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ScrollViewExtend scroll;

  /**
   * Private; bind is the only path that creates an instance.
   */
  private PdfPagerBinding(@NonNull RelativeLayout root, @NonNull PaletteView page,
      @NonNull PdfViewSlider pdfSlider, @NonNull ProgressBar progressbar,
      @NonNull ScrollViewExtend scroll) {
    this.root = root;
    this.page = page;
    this.pdfSlider = pdfSlider;
    this.progressbar = progressbar;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PdfPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true the root is added to
    // parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.pdf_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfPagerBinding bind(@NonNull View rootView) {
    // The lookup order decides which missing view is reported: page is checked first and scroll
    // last.
    PaletteView page = rootView.findViewById(R.id.page);
    if (page == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("page"));
    }
    PdfViewSlider pdfSlider = rootView.findViewById(R.id.pdf_slider);
    if (pdfSlider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("pdfSlider"));
    }
    ProgressBar progressbar = rootView.findViewById(R.id.progressbar);
    if (progressbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("progressbar"));
    }
    ScrollViewExtend scroll = rootView.findViewById(R.id.scroll);
    if (scroll == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("scroll"));
    }
    // Stores rootView as the root after casting, so the layout's root element must be a
    // RelativeLayout or this throws ClassCastException.
    return new PdfPagerBinding((RelativeLayout) rootView, page, pdfSlider, progressbar, scroll);
  }
}
