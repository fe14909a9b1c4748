/*
 * Binding for an inflated view that finds one DynamicIntroFrameLayout under the root and hands it
 * the current IntroData. setIntroData(), which setVariable() also calls for id 12, stores the
 * data, sets dirty bit 0 and requests a rebind. executeBindings() passes the stored model, null
 * included, to the layout whenever bit 0 or 1 is set.
 */
package app.binding;

import android.view.View;

import de.br.radio.ui.intro.DynamicIntroFrameLayout;
import de.br.radio.ui.intro.IntroData;

public final class IntroViewBinding extends AbstractIntroDataBinding {

    public long dirtyFlags;

    public final DynamicIntroFrameLayout introView;

    public IntroViewBinding(View root) {
        // Looks up one bound view under root; slot 0 of the result is the intro layout.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 1, null, null));
    }

    private IntroViewBinding(View root, Object[] bindings) {
        // Zero local-field slots and no binding component; the view fields are assigned below.
        super(root, 0, null);
        // -1 marks everything dirty until invalidateAll() narrows it to bit 1, and both trigger a rebind.
        dirtyFlags = -1L;
        introView = (DynamicIntroFrameLayout) bindings[0];
        introView.setTag(null);
        // Ties the root view to this binding, so the binding can be found from the view.
        setRootTag(root);
        // Schedules the first bind, so the layout receives the model, or null if none has been set
        // yet.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            // setVariable() delegates to setIntroData so the flag and notifyPropertyChanged(12) call happen in one place.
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
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IntroData introData = this.introData;
        if ((dirtyFlags & 0x3L) != 0) {
            this.introView.setModel(introData);
        }
    }
}
