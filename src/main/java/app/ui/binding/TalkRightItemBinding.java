/*
 * Binds the right-hand chat item layout, which has a warning image and, unlike the left item, no
 * sender text. inflate builds the tree and bind looks up the five children in order, throwing
 * NullPointerException for the first one absent before it constructs the final-field holder.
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

/**
 * The fields match TalkLeftItemBinding except that ivWarning takes the place of tvSender, so code
 * handling both item types cannot assume the same set of views.
 */
public final class TalkRightItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView imgList;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivWarning;

  /**
   * Found by the ID root, unlike the private root field, which is the view handed to bind; the two
   * are the same object when the top element carries that ID.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvText;

  /**
   * Private, so bind is the only way to build one.
   */
  private TalkRightItemBinding(@NonNull RelativeLayout root, @NonNull ImageView imgList,
      @NonNull ImageView ivIcon, @NonNull ImageView ivWarning, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvText) {
    this.root = root;
    this.imgList = imgList;
    this.ivIcon = ivIcon;
    this.ivWarning = ivWarning;
    this.rootLayout = rootLayout;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TalkRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is added to it below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_open_class_talk_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkRightItemBinding bind(@NonNull View rootView) {
    ImageView imgList = rootView.findViewById(R.id.img_list);
    if (imgList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("imgList"));
    }
    ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
    if (ivIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivIcon"));
    }
    ImageView ivWarning = rootView.findViewById(R.id.iv_warning);
    if (ivWarning == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivWarning"));
    }
    // The error message names the ID root rather than the field rootLayout.
    RelativeLayout rootLayout = rootView.findViewById(R.id.root);
    if (rootLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("root"));
    }
    TextView tvText = rootView.findViewById(R.id.tv_text);
    if (tvText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvText"));
    }
    // Throws ClassCastException if the layout's top element is not a RelativeLayout.
    return new TalkRightItemBinding((RelativeLayout) rootView, imgList, ivIcon, ivWarning,
        rootLayout, tvText);
  }
}
