/*
 * Hosts PdfPreviewFragment inside R.id.pdf_layout of the activity_pdf layout and hands the
 * activity's bundle to the fragment as its arguments.
 */
package ph.gardenor.classroom.textbook;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.gardenor.basiclib.baseui.mvvm.lifecycle.AbsLifecycleActivity;
import com.gardenor.basiclib.baseui.ui.BaseFragment;

import ph.gardenor.classroom.R;
import ph.gardenor.classroom.binding.PdfBinding;

public class TextbookPreviewActivity extends AbsLifecycleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void initParam(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // With a null bundle, no fragment is added.
        TextbookPreviewActivity.this.putFragment(new PdfPreviewFragment(), savedInstanceState);
    }

    /**
     * replace swaps out any fragment already in pdf_layout and tags the new one with its simple
     * class name. commitAllowingStateLoss lets the commit go through even after state has been
     * saved, at the risk of this change not being restored.
     */
    private void putFragment(BaseFragment fragment, Bundle bundle) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        transaction.replace(R.id.pdf_layout, fragment, fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initView(@Nullable View parentView) {
        if (parentView == null) {
            return;
        }
        initTitle("Textbook preview");
        PdfBinding.bind(parentView);
    }
}
