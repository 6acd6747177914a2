/*
 * Gives typed access to the views of the whiteboard toolbar layout. `inflate` adds the layout into
 * a required parent and then runs `bind` on that parent. `bind` looks up nine views by id under
 * the root it is given. It throws if any of them is absent, and otherwise builds one instance that
 * keeps the root and every view.
 */
package ph.gardenor.classroom.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ph.gardenor.classroom.R;

public final class WhiteBoardToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivClearScreen;

  @NonNull
  public final ImageView ivDrawHlPath;

  @NonNull
  public final ImageView ivDrawPath;

  @NonNull
  public final ImageView ivDrawRec;

  @NonNull
  public final ImageView ivDrawText;

  @NonNull
  public final ImageView ivEraser;

  @NonNull
  public final ImageView ivRetractWbToolbar;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final LinearLayout toolbarContainer;

  /**
   * Private, so an instance comes only from `bind`, after every lookup has returned a non-null
   * view.
   */
  private WhiteBoardToolbarBinding(@NonNull View rootView, @NonNull ImageView ivClearScreen,
      @NonNull ImageView ivDrawHlPath, @NonNull ImageView ivDrawPath, @NonNull ImageView ivDrawRec,
      @NonNull ImageView ivDrawText, @NonNull ImageView ivEraser,
      @NonNull ImageView ivRetractWbToolbar, @NonNull ImageView ivUndo,
      @NonNull LinearLayout toolbarContainer) {
    this.rootView = rootView;
    this.ivClearScreen = ivClearScreen;
    this.ivDrawHlPath = ivDrawHlPath;
    this.ivDrawPath = ivDrawPath;
    this.ivDrawRec = ivDrawRec;
    this.ivDrawText = ivDrawText;
    this.ivEraser = ivEraser;
    this.ivRetractWbToolbar = ivRetractWbToolbar;
    this.ivUndo = ivUndo;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After `inflate`, this is the parent passed in, not the toolbar layout's own top view.
    return rootView;
  }

  @NonNull
  public static WhiteBoardToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is attached to it, and a null parent fails at once
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the toolbar to it. `bind` then searches the whole parent
    // subtree, so ids elsewhere under that parent can also match.
    inflater.inflate(R.layout.white_board_toolbar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WhiteBoardToolbarBinding bind(@NonNull View rootView) {
    // Name of the first view that could not be found
    String missingId;
    // Each step records a view's name before searching for it, so a `break` leaves `missingId`
    // naming the first view not found. For example, if `iv_draw_rec` is absent, the error names
    // `ivDrawRec`, and the views listed after it are never searched.
    missingId: {
      missingId = "ivClearScreen";
      ImageView ivClearScreen = rootView.findViewById(R.id.iv_clear_screen);
      if (ivClearScreen == null) {
        break missingId;
      }

      missingId = "ivDrawHlPath";
      ImageView ivDrawHlPath = rootView.findViewById(R.id.iv_draw_hl_path);
      if (ivDrawHlPath == null) {
        break missingId;
      }

      missingId = "ivDrawPath";
      ImageView ivDrawPath = rootView.findViewById(R.id.iv_draw_path);
      if (ivDrawPath == null) {
        break missingId;
      }

      missingId = "ivDrawRec";
      ImageView ivDrawRec = rootView.findViewById(R.id.iv_draw_rec);
      if (ivDrawRec == null) {
        break missingId;
      }

      missingId = "ivDrawText";
      ImageView ivDrawText = rootView.findViewById(R.id.iv_draw_text);
      if (ivDrawText == null) {
        break missingId;
      }

      missingId = "ivEraser";
      ImageView ivEraser = rootView.findViewById(R.id.iv_eraser);
      if (ivEraser == null) {
        break missingId;
      }

      missingId = "ivRetractWbToolbar";
      ImageView ivRetractWbToolbar = rootView.findViewById(R.id.iv_retract_wb_toolbar);
      if (ivRetractWbToolbar == null) {
        break missingId;
      }

      missingId = "ivUndo";
      ImageView ivUndo = rootView.findViewById(R.id.iv_undo);
      if (ivUndo == null) {
        break missingId;
      }

      missingId = "toolbarContainer";
      LinearLayout toolbarContainer = rootView.findViewById(R.id.toolbar_container);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new WhiteBoardToolbarBinding((View) rootView, ivClearScreen, ivDrawHlPath, ivDrawPath,
          ivDrawRec, ivDrawText, ivEraser, ivRetractWbToolbar, ivUndo, toolbarContainer);
    }
    // Reached only through a `break`, so `missingId` always holds a name here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
