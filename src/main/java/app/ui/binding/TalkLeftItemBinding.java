/*
 * Binds the left-hand chat item layout, which has two images, two text views and an inner layout.
 * inflate produces the tree, and bind resolves each child by ID, throwing NullPointerException for
 * the first one missing. It then builds the holder, whose fields are all final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ph.gardenor.classroom.R;

public final class TalkLeftItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView imgList;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Separate from root: root is the view passed to bind, while rootLayout is whichever view
   * carries the ID root.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvText;

  /**
   * Private; bind constructs instances only after all five lookups succeed.
   */
  private TalkLeftItemBinding(@NonNull RelativeLayout root, @NonNull ImageView imgList,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout rootLayout, @NonNull TextView tvSender,
      @NonNull TextView tvText) {
    this.root = root;
    this.imgList = imgList;
    this.ivIcon = ivIcon;
    this.rootLayout = rootLayout;
    this.tvSender = tvSender;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TalkLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the layout's root keep its layout parameters; the view is added to
    // the parent separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_open_class_talk_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkLeftItemBinding bind(@NonNull View rootView) {
    ImageView imgList = rootView.findViewById(R.id.img_list);
    if (imgList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("imgList"));
    }
    ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
    if (ivIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivIcon"));
    }
    // findViewById also tests rootView itself, so if the top element carries this ID, rootLayout
    // and root are the same object. The error message uses the ID name root, not the field name.
    RelativeLayout rootLayout = rootView.findViewById(R.id.root);
    if (rootLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("root"));
    }
    TextView tvSender = rootView.findViewById(R.id.tv_sender);
    if (tvSender == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvSender"));
    }
    TextView tvText = rootView.findViewById(R.id.tv_text);
    if (tvText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvText"));
    }
    // The cast requires the layout's top element to be a RelativeLayout, otherwise
    // ClassCastException is thrown.
    return new TalkLeftItemBinding((RelativeLayout) rootView, imgList, ivIcon, rootLayout, tvSender,
        tvText);
  }
}
