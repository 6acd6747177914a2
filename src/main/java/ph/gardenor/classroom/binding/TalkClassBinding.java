/*
 * Collects the views of the activity_talk_class screen into one object. These are two toolbars,
 * the title and bottom bars, two ClassVideoView instances, the material and video areas, a page
 * number view and a nested LightDetectTipBinding. inflate creates the tree, and bind then resolves
 * every child by id in a fixed order, throwing NullPointerException at the first absent one. The
 * light-detect tip is handed to LightDetectTipBinding.bind rather than stored as a raw view, so
 * its own three children are checked as part of binding this screen. All fields are final and
 * non-null once construction returns.
 */
package ph.gardenor.classroom.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ph.gardenor.classroom.view.BottomBarView;
import ph.gardenor.classroom.view.ClassVideoView;
import ph.gardenor.classroom.view.PageNumView;
import ph.gardenor.classroom.view.TitleBarView;
import ph.gardenor.classroom.view.WhiteBoardToolBar;

public final class TalkClassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bgWbToolBar;

  @NonNull
  public final BottomBarView bottomBar;

  /**
   * A nested binding rather than a view. Reach its children through fields such as
   * lightDetect.closeIcon, and its top view through lightDetect.getRoot().
   */
  @NonNull
  public final LightDetectTipBinding lightDetect;

  @NonNull
  public final FrameLayout materialArea;

  @NonNull
  public final PageNumView pageNumView;

  /**
   * Holds the view with id root, found by a separate lookup under the top-level view returned by
   * getRoot(). If the top view itself carried that id, findViewById would return it and both would
   * be the same object.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final ClassVideoView stuVideoView;

  @NonNull
  public final TitleBarView talkClassTitleBar;

  @NonNull
  public final ClassVideoView teaVideoView;

  @NonNull
  public final RelativeLayout videoArea;

  @NonNull
  public final WhiteBoardToolBar wbToolBar;

  private TalkClassBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bgWbToolBar,
      @NonNull BottomBarView bottomBar, @NonNull LightDetectTipBinding lightDetect,
      @NonNull FrameLayout materialArea, @NonNull PageNumView pageNumView,
      @NonNull RelativeLayout contentRoot, @NonNull ClassVideoView stuVideoView,
      @NonNull TitleBarView talkClassTitleBar, @NonNull ClassVideoView teaVideoView,
      @NonNull RelativeLayout videoArea, @NonNull WhiteBoardToolBar wbToolBar) {
    this.rootView = rootView;
    this.bgWbToolBar = bgWbToolBar;
    this.bottomBar = bottomBar;
    this.lightDetect = lightDetect;
    this.materialArea = materialArea;
    this.pageNumView = pageNumView;
    this.contentRoot = contentRoot;
    this.stuVideoView = stuVideoView;
    this.talkClassTitleBar = talkClassTitleBar;
    this.teaVideoView = teaVideoView;
    this.videoArea = videoArea;
    this.wbToolBar = wbToolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalkClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through the addView below when
    // attachToParent is true.
    View root = inflater.inflate(ph.gardenor.classroom.R.layout.activity_talk_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkClassBinding bind(@NonNull View rootView) {
    // The order of these checks decides which name the exception reports when several views are
    // missing at once.
    LinearLayout bgWbToolBar = rootView.findViewById(ph.gardenor.classroom.R.id.bg_wb_tool_bar);
    if (bgWbToolBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("bgWbToolBar"));
    }

    BottomBarView bottomBar = rootView.findViewById(ph.gardenor.classroom.R.id.bottom_bar);
    if (bottomBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("bottomBar"));
    }

    // Looked up as a plain View because its children are resolved by the nested binding. This
    // check reports a missing tip under the name llLightDetect before LightDetectTipBinding.bind
    // runs.
    View llLightDetect = rootView.findViewById(ph.gardenor.classroom.R.id.ll_light_detect);
    if (llLightDetect == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("llLightDetect"));
    }
    // This throws NullPointerException if any of the tip's own children is missing, or
    // ClassCastException if the found view is not a LinearLayout. A broken tip therefore fails
    // binding of the whole screen.
    LightDetectTipBinding lightDetect = LightDetectTipBinding.bind(llLightDetect);

    FrameLayout materialArea = rootView.findViewById(ph.gardenor.classroom.R.id.material_area);
    if (materialArea == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("materialArea"));
    }

    PageNumView pageNumView = rootView.findViewById(ph.gardenor.classroom.R.id.page_num_view);
    if (pageNumView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("pageNumView"));
    }

    // The local variable named root becomes the contentRoot field; it is unrelated to the rootView
    // parameter.
    RelativeLayout root = rootView.findViewById(ph.gardenor.classroom.R.id.root);
    if (root == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("root"));
    }

    ClassVideoView stuVideoView = rootView.findViewById(ph.gardenor.classroom.R.id.stu_video_view);
    if (stuVideoView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("stuVideoView"));
    }

    TitleBarView talkClassTitleBar = rootView.findViewById(ph.gardenor.classroom.R.id.talk_class_title_bar);
    if (talkClassTitleBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("talkClassTitleBar"));
    }

    ClassVideoView teaVideoView = rootView.findViewById(ph.gardenor.classroom.R.id.tea_video_view);
    if (teaVideoView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("teaVideoView"));
    }

    RelativeLayout videoArea = rootView.findViewById(ph.gardenor.classroom.R.id.video_area);
    if (videoArea == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("videoArea"));
    }

    WhiteBoardToolBar wbToolBar = rootView.findViewById(ph.gardenor.classroom.R.id.wb_tool_bar);
    if (wbToolBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("wbToolBar"));
    }

    // stuVideoView and teaVideoView share a type, as do contentRoot and videoArea. Swapping their
    // positions in this call would still compile but would silently assign the wrong views.
    return new TalkClassBinding((RelativeLayout) rootView, bgWbToolBar, bottomBar, lightDetect,
        materialArea, pageNumView, root, stuVideoView, talkClassTitleBar, teaVideoView, videoArea,
        wbToolBar);
  }
}
