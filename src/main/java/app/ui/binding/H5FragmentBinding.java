/*
 * Inflates a layout and holds typed references to its root and its single required container view.
 * inflate creates the view, optionally attaches it, then hands it to bind, which looks up the
 * container, fails fast if it is absent and builds the immutable holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ph.gardenor.classroom.R;

public final class H5FragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout h5Container;

  private H5FragmentBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout h5Container) {
    this.root = root;
    this.h5Container = h5Container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static H5FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root element gets no layout parameters from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static H5FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so the returned view is the
    // layout's own root rather than the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_h5_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H5FragmentBinding bind(@NonNull View rootView) {
    RelativeLayout h5Container = rootView.findViewById(R.id.h5_container);
    // A missing view throws here, naming the field, instead of failing later when the field is
    // used.
    if (h5Container == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("h5Container"));
    }
    // The layout's root must be a RelativeLayout; any other type throws ClassCastException.
    return new H5FragmentBinding((RelativeLayout) rootView, h5Container);
  }
}
