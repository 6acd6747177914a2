/*
 * Binds the layout_star layout, a LinearLayout root that holds one ImageView and one TextView.
 * Both inflate overloads funnel into bind, which resolves the two children by id and refuses to
 * build a binding if either is absent.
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

public final class StarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final TextView starText;

  private StarLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView starIcon,
      @NonNull TextView starText) {
    this.rootView = rootView;
    this.starIcon = starIcon;
    this.starText = starText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, and it needs a
    // non-null parent.
    View root = inflater.inflate(ph.gardenor.classroom.R.layout.layout_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarLayoutBinding bind(@NonNull View rootView) {
    // The icon is looked up first, so if both children are missing the reported name is ivStar.
    ImageView starIcon = rootView.findViewById(ph.gardenor.classroom.R.id.iv_star);
    if (starIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivStar"));
    }

    TextView starText = rootView.findViewById(ph.gardenor.classroom.R.id.tv_star);
    if (starText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvStar"));
    }

    // The cast requires a LinearLayout root; the two children are already known to be non-null
    // here.
    return new StarLayoutBinding((LinearLayout) rootView, starIcon, starText);
  }
}
