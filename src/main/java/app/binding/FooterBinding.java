/*
 * Binds a footer layout, made of a LinearLayout container and two divider views, to a ContactItem.
 * setVariable() stores the model under id 10, sets bit 0x2 and requests a rebind.
 * executeBindings() takes and clears the bits under the lock, tags the container with the model
 * when 0x2 or the full-rebind bit 0x4 is set, and tints both dividers with one color resource only
 * on a full rebind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import de.br.radio.binding.BindingAdaptersKt;
import item.ContactItem;

public final class FooterBinding extends ContactItemBinding {

    /**
     * Dirty bits: 0x1 showSeparators, 0x2 model, 0x4 invalidate all. The field starts at -1, and
     * the constructor's invalidateAll() narrows it to 0x4.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout container;
    public final View firstDivider;
    public final View secondDivider;

    public FooterBinding(View root) {
        // One observable slot; onFieldChange() treats slot 0 as a MutableLiveData and marks bit
        // 0x1 for fieldId 0.
        super(root, 1, null);
        final Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(null, root, 3, null, null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.firstDivider = (View) bindings[1];
        this.firstDivider.setTag(null);
        this.secondDivider = (View) bindings[2];
        this.secondDivider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (19 == variableId) {
            androidx.lifecycle.MutableLiveData showSeparators = (androidx.lifecycle.MutableLiveData) variable;
        }
        else if (10 == variableId) {
            this.mModel = (ContactItem) variable;
            synchronized(this) {
                this.dirtyFlags |= 0x2L;
            }
            // Listeners of property 10 are told first; the container tag itself changes later,
            // when executeBindings() runs.
            notifyPropertyChanged(10);
            requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            // Slot 0 is the only slot, so any other localFieldId reports no change.
            return false;
        }
        androidx.lifecycle.MutableLiveData ShowSeparators = (androidx.lifecycle.MutableLiveData) object;
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ContactItem model = this.mModel;

        // 0x6 joins a model change (0x2) and a full rebind (0x4). Example: after setVariable(10,
        // item) the flags are 0x2, 0x2 & 0x6 is nonzero, so the tag is updated, while 0x2 & 0x4 is
        // 0 and the dividers are not tinted again.
        if ((dirtyFlags & 0x6L) != 0L) {
            container.setTag(model);
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            // Both dividers get the same color, looked up through the root view's context at bind
            // time.
            BindingAdaptersKt.setBackgroundTint(firstDivider, ContextCompat.getColor(getRoot().getContext(), 2131100541));
            BindingAdaptersKt.setBackgroundTint(secondDivider, ContextCompat.getColor(getRoot().getContext(), 2131100541));
        }
    }
}
