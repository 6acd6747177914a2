/*
 * Binds the whiteboard text popup layout, exposing its single EditText alongside the root. inflate
 * creates the tree and calls bind, which throws NullPointerException if the field is missing and
 * otherwise builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ph.gardenor.classroom.R;

public final class WhiteboardInputTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final EditText textPupwindowEt;

  private WhiteboardInputTextBinding(@NonNull RelativeLayout root,
      @NonNull EditText textPupwindowEt) {
    this.root = root;
    this.textPupwindowEt = textPupwindowEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static WhiteboardInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhiteboardInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only afterwards, and only when attachToParent is true; with no
    // parent, the layout's root gets no layout parameters from a container.
    View root = inflater.inflate(R.layout.whiteboard_input_text_popup_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhiteboardInputTextBinding bind(@NonNull View rootView) {
    // This is the only required view; if it is absent, no binding is returned.
    EditText textPupwindowEt = rootView.findViewById(R.id.text_pupwindow_et);
    if (textPupwindowEt == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("textPupwindowEt"));
    }
    // Requires the layout's top element to be a RelativeLayout, otherwise ClassCastException is
    // thrown.
    return new WhiteboardInputTextBinding((RelativeLayout) rootView, textPupwindowEt);
  }
}
