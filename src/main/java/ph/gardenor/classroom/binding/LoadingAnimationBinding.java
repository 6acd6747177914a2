/*
 * Wraps the loading_animation layout, whose root is itself a LottieAnimationView, behind the same
 * inflate-then-bind path as the other bindings.
 */
package ph.gardenor.classroom.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LoadingAnimationBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  /**
   * Found by id under the root. If the root view itself carries the iv_loading_anim id,
   * findViewById returns the root, and this field is the same object as rootView.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  private LoadingAnimationBinding(@NonNull LottieAnimationView rootView,
      @NonNull LottieAnimationView loadingAnimation) {
    this.rootView = rootView;
    this.loadingAnimation = loadingAnimation;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the optional addView below is the only step that puts the
    // view into a parent.
    View root = inflater.inflate(ph.gardenor.classroom.R.layout.loading_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingAnimationBinding bind(@NonNull View rootView) {
    // If the view is missing, this throws NullPointerException with its name and no binding is
    // created.
    LottieAnimationView loadingAnimation = rootView.findViewById(ph.gardenor.classroom.R.id.iv_loading_anim);
    if (loadingAnimation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivLoadingAnim"));
    }

    // The root must be a LottieAnimationView or the cast throws ClassCastException.
    return new LoadingAnimationBinding((LottieAnimationView) rootView, loadingAnimation);
  }
}
