package app.binding;

import android.view.View;

import de.br.radio.ui.intro.DynamicIntroFrameLayout;
import de.br.radio.ui.intro.IntroData;

/**
 * Hands the whole IntroData to a DynamicIntroFrameLayout, which lays out the content itself.
 */
public final class IntroViewBinding extends AbstractIntroDataBinding {

    public long dirtyFlags;

    public final DynamicIntroFrameLayout introView;

    public IntroViewBinding(View root) {
        this(root, androidx.databinding.t_2.n(root, 1, null, null));
    }

    private IntroViewBinding(View root, Object[] bindings) {
        super(root, 0, null);
        // -1 marks everything dirty until i() narrows it to bit 1, and both trigger a rebind.
        dirtyFlags = -1L;
        introView = (DynamicIntroFrameLayout) bindings[0];
        introView.setTag(null);
        y(root);
        i();
    }

    @Override
    public final void i() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        q();
    }

    @Override
    public final boolean h() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean z(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            // z() delegates to setIntroData so the flag and c(12) call happen in one place.
            setIntroData((IntroData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setIntroData(IntroData introData) {
        this.introData = introData;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        c(12);
        q();
    }

    @Override
    public final void e() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IntroData introData = this.introData;
        // There is no null check here, so setModel receives null whenever introData is null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.introView.setModel(introData);
        }
    }
}
