/*
 * Gives typed access to the pdf_layout FrameLayout inside the activity_pdf layout, whose root is
 * also a FrameLayout. Callers either inflate, which creates the views and then binds, or call bind
 * on a tree that already exists.
 */
package ph.gardenor.classroom.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class PdfBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout pdfLayout;

  private PdfBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout pdfLayout) {
    this.rootView = rootView;
    this.pdfLayout = pdfLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(ph.gardenor.classroom.R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfBinding bind(@NonNull View rootView) {
    // A missing pdf_layout throws NullPointerException here before the root is cast to
    // FrameLayout.
    FrameLayout pdfLayout = rootView.findViewById(ph.gardenor.classroom.R.id.pdf_layout);
    if (pdfLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("pdfLayout"));
    }

    return new PdfBinding((FrameLayout) rootView, pdfLayout);
  }
}
