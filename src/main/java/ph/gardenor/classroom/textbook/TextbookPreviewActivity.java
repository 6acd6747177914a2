package ph.gardenor.classroom.textbook;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.s;

import com.gardenor.basiclib.baseui.mvvm.lifecycle.AbsLifecycleActivity;
import com.gardenor.basiclib.baseui.ui.BaseFragment;

import ph.gardenor.classroom.WhiteBoardRes;
import ph.gardenor.classroom.binding.PdfBinding;

public class TextbookPreviewActivity extends AbsLifecycleActivity {

    @Override
    public int getLayoutId() {
        return WhiteBoardRes.Layouts.activity_pdf;
    }

    /**
     * The preview fragment is only added when a bundle arrives. With null the screen stays empty.
     */
    @Override
    public void initParam(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        TextbookPreviewActivity.this.putFragment(new PdfPreviewFragment(), savedInstanceState);
    }

    /**
     * The bundle becomes the fragment's arguments and must be set before the fragment goes into
     * the transaction. The tag is the fragment's simple class name.
     */
    private void putFragment(BaseFragment fragment, Bundle bundle) {
        s transaction = getSupportFragmentManager().b();
        fragment.setArguments(bundle);
        transaction.b(WhiteBoardRes.Ids.pdf_layout, fragment, fragment.getClass().getSimpleName());
        transaction.g();
    }

    @Override
    public void initView(@Nullable View parentView) {
        // With no root view, neither the title nor the binding is set up.
        if (parentView == null) {
            return;
        }
        initTitle("Textbook preview");
        PdfBinding.bind(parentView);
    }
}
