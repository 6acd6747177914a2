/*
 * Horizontal whiteboard toolbar. Each tool button marks itself selected and reports a tool code
 * through PageChangeListener.onPageChanged. One button folds the tool container away and back. A
 * single field holds the current selection, so only the latest tool stays highlighted.
 */
package ph.gardenor.classroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ph.gardenor.classroom.binding.WhiteBoardToolbarBinding;
import ph.gardenor.classroom.listener.PageChangeListener;

/**
 * 白板工具栏：选中工具后把工具码 16–22 交给回调，收起按钮折叠工具
 */
public class WhiteBoardToolBar extends LinearLayout implements View.OnClickListener {

    private final WhiteBoardToolbarBinding binding;
    private PageChangeListener callback;
    /**
     * The tool chosen last; it is unselected when another tool is picked.
     */
    private View selected;

    public WhiteBoardToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        binding = WhiteBoardToolbarBinding.inflate(LayoutInflater.from(context), this);
        // Every button, the fold button included, is handled by onClick; ivClearScreen has no case
        // of its own in codeOf and gets the fallback 22.
        View[] buttons = {binding.ivDrawText, binding.ivDrawPath, binding.ivDrawRec, binding.ivDrawHlPath,
                binding.ivEraser, binding.ivUndo, binding.ivClearScreen, binding.ivRetractWbToolbar};
        for (View button : buttons) {
            button.setOnClickListener(this);
        }
    }

    public void setCallback(PageChangeListener callback) {
        this.callback = callback;
    }

    /** A tool is selected and its code sent; null only clears the selection. */
    @Override
    public void onClick(View v) {
        // The fold button only toggles the tool container between VISIBLE and GONE; it changes
        // neither the selection nor sends a code.
        if (v == binding.ivRetractWbToolbar) {
            binding.toolbarContainer.setVisibility(
                    binding.toolbarContainer.getVisibility() == VISIBLE ? GONE : VISIBLE);
            return;
        }
        // The previous tool is unselected first, so at most one button ever shows as selected.
        if (selected != null) {
            selected.setSelected(false);
        }
        selected = v;
        if (v == null) {
            return;
        }
        v.setSelected(true);
        // The callback is optional: without one the selection still moves, but no code is sent.
        if (callback != null) {
            callback.onPageChanged(codeOf(v));
        }
    }

    /** The palette tool codes, 16 to 22, in the order PaletteMode converts them. */
    private int codeOf(View v) {
        if (v == binding.ivDrawText) return 16;
        if (v == binding.ivDrawPath) return 17;
        if (v == binding.ivDrawRec) return 18;
        if (v == binding.ivDrawHlPath) return 19;
        if (v == binding.ivEraser) return 20;
        if (v == binding.ivUndo) return 21;
        // Fallback for any other view, such as ivClearScreen.
        return 22;
    }
}
