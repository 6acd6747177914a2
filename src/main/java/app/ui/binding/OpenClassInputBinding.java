/*
 * Binds the input layout: inflate builds the view tree and passes its root to bind, which finds
 * the two buttons and the text field by ID. The resulting holder exposes them as final fields.
 * Nothing is cached between calls, so each inflate returns a fresh tree and each bind repeats the
 * lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ph.gardenor.classroom.R;

public final class OpenClassInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button btnComm;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etContent;

  /**
   * Private, so instances come only from bind, after every view has been checked.
   */
  private OpenClassInputBinding(@NonNull RelativeLayout root, @NonNull Button btnComm,
      @NonNull Button btnSend, @NonNull EditText etContent) {
    this.root = root;
    this.btnComm = btnComm;
    this.btnSend = btnSend;
    this.etContent = etContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static OpenClassInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenClassInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters; attaching happens separately below, so the
    // result is the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_open_class_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenClassInputBinding bind(@NonNull View rootView) {
    // Checks run in field order, so when several views are missing only the first, here btnComm,
    // is reported.
    Button btnComm = rootView.findViewById(R.id.btn_comm);
    if (btnComm == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("btnComm"));
    }
    Button btnSend = rootView.findViewById(R.id.btn_send);
    if (btnSend == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("btnSend"));
    }
    EditText etContent = rootView.findViewById(R.id.et_content);
    if (etContent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("etContent"));
    }
    // The cast fails with ClassCastException unless the layout's root element is a RelativeLayout.
    return new OpenClassInputBinding((RelativeLayout) rootView, btnComm, btnSend, etContent);
  }
}
