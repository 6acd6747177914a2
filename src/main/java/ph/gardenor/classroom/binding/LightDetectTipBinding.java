/*
 * Binds the v_light_detect_tip layout: a LinearLayout root with a close ImageView, an inner
 * LinearLayout and a message TextView. inflate builds the tree and hands it to bind.
 * TalkClassBinding also calls bind directly on a copy of this tip already present inside its own
 * tree.
 */
package ph.gardenor.classroom.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class LightDetectTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout lightDetectLayout;

  @NonNull
  public final TextView messageText;

  private LightDetectTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
      @NonNull LinearLayout lightDetectLayout, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.lightDetectLayout = lightDetectLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightDetectTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightDetectTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(ph.gardenor.classroom.R.layout.v_light_detect_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightDetectTipBinding bind(@NonNull View rootView) {
    // Each lookup is followed by a null check that throws NullPointerException with the missing
    // view's name.
    ImageView closeIcon = rootView.findViewById(ph.gardenor.classroom.R.id.iv_close);
    if (closeIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivClose"));
    }

    // When the view passed in itself carries the ll_light_detect id, as it does when
    // TalkClassBinding calls bind, findViewById matches that view before its children.
    // lightDetectLayout is then the root itself.
    LinearLayout lightDetectLayout = rootView.findViewById(ph.gardenor.classroom.R.id.ll_light_detect);
    if (lightDetectLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("llLightDetect"));
    }

    TextView messageText = rootView.findViewById(ph.gardenor.classroom.R.id.tv_text);
    if (messageText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvText"));
    }

    // The root must be a LinearLayout; any other type throws ClassCastException after the child
    // checks pass.
    return new LightDetectTipBinding((LinearLayout) rootView, closeIcon, lightDetectLayout,
        messageText);
  }
}
