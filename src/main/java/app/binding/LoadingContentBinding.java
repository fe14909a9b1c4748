/*
 * Binds a loading screen to four LiveData fields of a SplitViewModel: combinedVisibility sets the
 * LoadingView's visibility, placeholderVisibility sets the CardView's, errorMessage becomes the
 * included ButtonCardBinding's model, and loadingVisibility sets that include's root visibility.
 * setLoadingState() and invalidateAll() mark bits, and each registered LiveData marks its own bit
 * through onFieldChange(). executeBindings() snapshots and clears the bits, re-registers and
 * re-reads only the dirty groups, and writes only the matching views. The include shares this
 * binding's lifecycle owner, invalidation and pending-work check, and its own bindings run at the
 * end of every pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import de.br.radio.ui.common.views.LoadingView;
import de.br.radio.ui.split.SplitViewModel;
import app.ui.error.ErrorDialogHandle;

public final class LoadingContentBinding extends LoadingBinding {

    /**
     * Sized for nine binding indices; the include takes index 3 and the id map below fills 4
     * through 8.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    public static final SparseIntArray sViewsWithIds;
    static {
        // cell_error_message is included at slot 3, the slot onFieldChange() casts to ButtonCardBinding.
        sIncludes.setIncludes(0, 
            new String[] {"cell_error_message"},
            new int[] {3},
            new int[] {2131558464});
        // Each view id maps to a fixed index in the array mapBindings() returns.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362646, 4);
        sViewsWithIds.put(2131362647, 5);
        sViewsWithIds.put(2131362648, 6);
        sViewsWithIds.put(2131362104, 7);
        sViewsWithIds.put(2131362105, 8);
    }
    // dirty bits: 0x1 combinedVisibility, 0x2 placeholderVisibility, 0x4 errorMessage, 0x8 button,
    // 0x10 loadingVisibility, 0x20 view model, 0x40 invalidate all
    public long dirtyFlags;

    /**
     * dirtyFlags starts at 0 and invalidateAll() isn't called here, so nothing binds until
     * invalidateAll() or setLoadingState() marks bits.
     */
    public LoadingContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ButtonCardBinding button, LoadingView loadingView, CardView cardView, FrameLayout contentLayout, FrameLayout errorLayout) {
        super(bindingComponent, root
            , button
            , loadingView
            , cardView
            , contentLayout
            , errorLayout
        );
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Only the invalidate-all bit is set. Every group mask in executeBindings() contains 0x40, so the
            // first pass reads all four LiveData fields.
            dirtyFlags = 0x40L;
        }
        // The include is invalidated as well, so it runs a full rebind of its own when
        // executeBindingsOn(button) is reached.
        button.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, even when this binding's own bits
        // are clear.
        if (button.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 22 routes through setLoadingState(), so setVariable() and the direct setter take the
        // same steps.
        if (22 == variableId) {
            setLoadingState((SplitViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setLoadingState(SplitViewModel LoadingState) {
        // executeBindings() reads mViewModel only at bind time, so when several models are set
        // before one pass, only the last one is bound.
        this.mViewModel = LoadingState;
        synchronized(this) {
            // Every group mask in executeBindings() contains 0x20, so a new model re-reads all four LiveData
            // fields and calls updateLiveDataRegistration(n, ...) again with them.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so LiveData it holds is observed under this binding's
        // lifecycle.
        this.button.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The helper names don't match the fields they mark: onChangeTitle marks
        // combinedVisibility (0x1), onChangeSubtitle placeholderVisibility (0x2), onChangeLoading
        // errorMessage (0x4) and onChangeErrorVisibility the include (0x8).
        switch (localFieldId) {
            case 0 : {
                androidx.lifecycle.MutableLiveData combinedVisibility = (androidx.lifecycle.MutableLiveData) object;
                return onChangeTitle(fieldId);
            }
            case 1 : {
                androidx.lifecycle.MutableLiveData placeholderVisibility = (androidx.lifecycle.MutableLiveData) object;
                return onChangeSubtitle(fieldId);
            }
            case 2 : {
                androidx.lifecycle.MutableLiveData errorMessage = (androidx.lifecycle.MutableLiveData) object;
                return onChangeLoading(fieldId);
            }
            case 3 : {
                ButtonCardBinding buttonBinding = (ButtonCardBinding) object;
                return onChangeErrorVisibility(fieldId);
            }
            case 4 : {
                androidx.lifecycle.MutableLiveData loadingVisibility = (androidx.lifecycle.MutableLiveData) object;
                boolean changed = true;
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x10L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
        }
        return false;
    }
    /**
     * Each onChange helper sets its single bit under the lock and returns true for fieldId 0; any
     * other fieldId leaves the flags alone and returns false.
     */
    public final boolean onChangeErrorVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeLoading(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The model is read once, after the bits are cleared, so a whole pass uses one model even
        // if setLoadingState() runs meanwhile.
        SplitViewModel viewModel = this.mViewModel;
        int loadingViewModelCombinedVisibilityIntValueOf;
        int cardViewViewModelPlaceholderVisibilityIntValueOfCardViewVISIBLE;
        ErrorDialogHandle buttonViewModelErrorMessageButton;
        int errorLayoutIntValueOf;

        // 0x77 is every bit except 0x8. When only the include's bit 0x8 is set, all four values
        // keep their defaults and none of the writes below match, so only
        // executeBindingsOn(button) does work.
        if ((dirtyFlags & 0x77L) != 0L) {
            // Example: a combinedVisibility change alone leaves 0x1. 0x1 & 0x61 is nonzero, while
            // 0x1 & 0x62, 0x1 & 0x64 and 0x1 & 0x70 are 0, so only this group is re-read and only
            // loadingView is written below.
            if ((dirtyFlags & 0x61L) != 0L) {
                androidx.lifecycle.MutableLiveData combinedVisibility;
                // With a null view model, updateLiveDataRegistration(0, ...) gets null and safeUnbox() gets null.
                if (viewModel != null) {
                    combinedVisibility = viewModel.combinedVisibility;
                } else {
                    combinedVisibility = null;
                }
                // Registering slot 0 here lets later changes to this LiveData reach
                // onFieldChange() with localFieldId 0.
                this.updateLiveDataRegistration(0, combinedVisibility);
                // safeUnbox() turns a missing value into 0, which equals View.VISIBLE, so an empty
                // LiveData or a missing model leaves the view visible.
                loadingViewModelCombinedVisibilityIntValueOf = androidx.databinding.ViewDataBinding.safeUnbox(
                        combinedVisibility != null ? (Integer) combinedVisibility.getValue() : null);
            } else {
                // This 0 is never applied, because the write below uses the same 0x61 mask.
                loadingViewModelCombinedVisibilityIntValueOf = 0;
            }

            if ((dirtyFlags & 0x62L) != 0L) {
                androidx.lifecycle.MutableLiveData placeholderVisibility;
                if (viewModel != null) {
                    placeholderVisibility = viewModel.placeholderVisibility;
                } else {
                    placeholderVisibility = null;
                }
                this.updateLiveDataRegistration(1, placeholderVisibility);
                cardViewViewModelPlaceholderVisibilityIntValueOfCardViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(
                        placeholderVisibility != null ? (Integer) placeholderVisibility.getValue() : null);
            } else {
                cardViewViewModelPlaceholderVisibilityIntValueOfCardViewVISIBLE = 0;
            }

            if ((dirtyFlags & 0x64L) != 0L) {
                androidx.lifecycle.MutableLiveData errorMessage;
                if (viewModel != null) {
                    errorMessage = viewModel.errorMessage;
                } else {
                    errorMessage = null;
                }
                this.updateLiveDataRegistration(2, errorMessage);
                if (errorMessage != null) {
                    // The value is cast to ErrorDialogHandle; a null value stays null and is
                    // handed to the include as its model.
                    buttonViewModelErrorMessageButton = (ErrorDialogHandle) errorMessage.getValue();
                } else {
                    buttonViewModelErrorMessageButton = null;
                }
            } else {
                buttonViewModelErrorMessageButton = null;
            }

            // 0x70 means loadingVisibility (0x10), a new model or a full rebind. Despite its name,
            // errorLayoutIntValueOf is applied through this.button.getRoot(), not errorLayout.
            if ((dirtyFlags & 0x70L) != 0L) {
                androidx.lifecycle.MutableLiveData loadingVisibility;
                if (viewModel != null) {
                    loadingVisibility = viewModel.loadingVisibility;
                } else {
                    loadingVisibility = null;
                }
                // Slot 4 rather than 3, because onFieldChange() treats slot 3 as the include.
                this.updateLiveDataRegistration(4, loadingVisibility);
                errorLayoutIntValueOf = androidx.databinding.ViewDataBinding.safeUnbox(
                        loadingVisibility != null ? (Integer) loadingVisibility.getValue() : null);
            } else {
                errorLayoutIntValueOf = 0;
            }
        } else {
            buttonViewModelErrorMessageButton = null;
            loadingViewModelCombinedVisibilityIntValueOf = 0;
            cardViewViewModelPlaceholderVisibilityIntValueOfCardViewVISIBLE = 0;
            errorLayoutIntValueOf = 0;
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            this.button.getRoot().setVisibility(errorLayoutIntValueOf);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            // The model reaches the include before executeBindingsOn(button) at the end of this
            // method runs the include's pending bindings.
            this.button.setModel(buttonViewModelErrorMessageButton);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            this.loadingView.setVisibility(loadingViewModelCombinedVisibilityIntValueOf);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            this.cardView.setVisibility(cardViewViewModelPlaceholderVisibilityIntValueOfCardViewVISIBLE);
        }
        // executeBindingsOn() runs on the include every pass, whatever bits were set.
        executeBindingsOn(button);
    }
}
