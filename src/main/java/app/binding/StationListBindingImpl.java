/*
 * Applies a bottom padding taken from a PlayerDimensionsViewModel to the station RecyclerView and
 * keeps the included toolbar binding in step with this one. setViewModel registers the view model
 * in observable slot 1 and sets dirty bit 2; onFieldChange sets bit 2 for that slot and bit 1 for
 * the toolbar in slot 0. executeBindings reads the value as an Integer, applies it when bit 2 or 4
 * is set, and on every pass lets the toolbar binding run its own pending work.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.common.views.NestableCoordinatorLayout;
import de.br.radio.ui.player.PlayerDimensionsViewModel;

public final class StationListBindingImpl extends StationListBinding {
    public static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    public long dirtyFlags;

    static {
        // Root layout 0 includes one toolbar layout, placed at binding index 2.
        sIncludes.setIncludes(0, new String[]{"include_toolbar"}, new int[]{2}, new int[]{2131558548});
    }

    @Override
    public final void setViewModel(PlayerDimensionsViewModel viewModel) {
        // Registering in slot 1 first makes later value changes reach onFieldChange as
        // localFieldId 1.
        updateLiveDataRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public final boolean onChangeToolbar(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // viewModel is read as a MutableLiveData, and its value is cast to Integer.
        androidx.lifecycle.MutableLiveData viewModelData = this.viewModel;
        // Mask 6 covers bit 2 (view model set or changed) and bit 4 (invalidateAll); bit 1 from
        // the toolbar is outside it and leaves the padding alone.
        long viewModelDirty = dirtyFlags & 6L;
        // safeUnbox turns a missing view model or a null value into 0; for example a value of 120
        // sets a bottom padding of 120, and null sets 0.
        int viewModelValuePaddingBottom = viewModelDirty != 0L
                ? ViewDataBinding.safeUnbox(viewModelData != null ? (Integer) viewModelData.getValue() : null)
                : 0;
        if (viewModelDirty != 0L) {
            BindingAdaptersKt.setBottomPadding(recyclerView, viewModelValuePaddingBottom);
        }
        // Runs on every pass, whatever the dirty bits, so the included toolbar is flushed together
        // with this binding.
        executeBindingsOn(includedToolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending work also when only the toolbar binding has some, so a caller flushing
        // this binding covers both.
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        // Invalidating the toolbar binding as well keeps both in step on a full rebind.
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            boolean changed = false;
            if (localFieldId != 1) {
                return false;
            }
            PlayerDimensionsViewModel viewModel = (PlayerDimensionsViewModel) object;
            if (fieldId == 0) {
                synchronized (this) {
                    dirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        ToolbarBinding toolbar = (ToolbarBinding) object;
        return onChangeToolbar(fieldId);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the toolbar binding observes its LiveData under the same
        // lifecycle.
        includedToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted, and it goes through setViewModel so the registration is
        // updated.
        if (1 == variableId) {
            setViewModel((PlayerDimensionsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public StationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            NestableCoordinatorLayout coordinator, AutoFitGridRecyclerView recyclerView,
            ToolbarBinding includedToolbar) {
        super(bindingComponent, root, coordinator, recyclerView, includedToolbar);
    }
}
