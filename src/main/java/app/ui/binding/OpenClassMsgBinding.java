/*
 * Binds the message panel layout, giving typed access to nine child views plus the root. inflate
 * creates the tree from the layout and defers to bind. bind looks up each view by ID in a fixed
 * order, throws NullPointerException naming the first one missing, and passes them all to the
 * private constructor. Every field is final, so a binding always refers to the tree it was built
 * from; a different tree needs a new call to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ph.gardenor.classroom.R;

import com.gardenor.baseclass.view.ChatListView;
import com.gardenor.basiclib.widget.ColumnLayout;

public final class OpenClassMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button btnComm;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final ColumnLayout clSentence;

  /**
   * Typed as TextView, so EditText-specific methods need a cast even if the layout declares an
   * EditText here.
   */
  @NonNull
  public final TextView etContent;

  @NonNull
  public final ScrollView flSentence;

  @NonNull
  public final ImageView ivMsgClose;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ChatListView lvMsg;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewYouthMsgLine;

  /**
   * Private, so instances are created only after bind has checked every view. Argument order must
   * match the call at the end of bind: btnComm and btnSend share a type, so swapping them would
   * still compile.
   */
  private OpenClassMsgBinding(@NonNull RelativeLayout root, @NonNull Button btnComm,
      @NonNull Button btnSend, @NonNull ColumnLayout clSentence, @NonNull TextView etContent,
      @NonNull ScrollView flSentence, @NonNull ImageView ivMsgClose, @NonNull LinearLayout llBottom,
      @NonNull ChatListView lvMsg, @NonNull View viewYouthMsgLine) {
    this.root = root;
    this.btnComm = btnComm;
    this.btnSend = btnSend;
    this.clSentence = clSentence;
    this.etContent = etContent;
    this.flSentence = flSentence;
    this.ivMsgClose = ivMsgClose;
    this.llBottom = llBottom;
    this.lvMsg = lvMsg;
    this.viewYouthMsgLine = viewYouthMsgLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static OpenClassMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenClassMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, the layout's root gets no layout parameters from a container; passing a
    // parent keeps them even when attachToParent is false.
    View root = inflater.inflate(R.layout.open_class_msg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenClassMsgBinding bind(@NonNull View rootView) {
    // Each lookup searches rootView and its descendants; if two views share an ID, the first match
    // found is returned.
    Button btnComm = rootView.findViewById(R.id.btn_comm);
    if (btnComm == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("btnComm"));
    }
    Button btnSend = rootView.findViewById(R.id.btn_send);
    if (btnSend == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("btnSend"));
    }
    ColumnLayout clSentence = rootView.findViewById(R.id.cl_sentence);
    if (clSentence == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("clSentence"));
    }
    TextView etContent = rootView.findViewById(R.id.et_content);
    if (etContent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("etContent"));
    }
    ScrollView flSentence = rootView.findViewById(R.id.fl_sentence);
    if (flSentence == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("flSentence"));
    }
    ImageView ivMsgClose = rootView.findViewById(R.id.iv_msg_close);
    if (ivMsgClose == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivMsgClose"));
    }
    LinearLayout llBottom = rootView.findViewById(R.id.ll_bottom);
    if (llBottom == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("llBottom"));
    }
    ChatListView lvMsg = rootView.findViewById(R.id.lv_msg);
    if (lvMsg == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("lvMsg"));
    }
    // This is the last check; reaching the constructor means all nine views were found.
    View viewYouthMsgLine = rootView.findViewById(R.id.view_youth_msg_line);
    if (viewYouthMsgLine == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("viewYouthMsgLine"));
    }
    // The cast requires the layout's root element to be a RelativeLayout, otherwise
    // ClassCastException is thrown.
    return new OpenClassMsgBinding((RelativeLayout) rootView, btnComm, btnSend, clSentence,
        etContent, flSentence, ivMsgClose, llBottom, lvMsg, viewYouthMsgLine);
  }
}
