/*
 * Binding for a layout whose only bound part is an included toolbar binding. It has no expressions
 * of its own, so each pass only clears its flags and runs the toolbar's bindings. Pending checks,
 * invalidation and the lifecycle owner are all forwarded to the included binding so parent and
 * child stay in step.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;


import de.br.radio.ui.common.views.RadioAnimationSpeederViewContainer;

public final class SpeederIncludeBinding extends AnimatedBindingBase {
    public static final SparseIntArray sViewsWithIds;
    public static final IncludedLayouts sIncludes;

    public long dirtyFlags;

    public SpeederIncludeBinding(DataBindingComponent bindingComponent, View root, TextView titleView,
            FrameLayout overlayContainer, TextView currentItemTextView,
            RadioAnimationSpeederViewContainer speederContainer, ToolbarBinding toolbarInclude) {
        super(bindingComponent, root, titleView, overlayContainer, currentItemTextView, speederContainer,
                toolbarInclude);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

        // executeBindingsOn runs the toolbar binding's pending work within this pass.
        executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the toolbar counts as pending here too, so a rebind of this binding is
        // not skipped while the include is dirty.
        if (super.toolbarInclude.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 2 marks a full invalidate; the child is invalidated as well so both rebind on
            // the next pass.
            this.dirtyFlags = 2L;
        }

        this.toolbarInclude.invalidateAll();
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local field 0 is the toolbar include; a change reported for it with fieldId 0 sets bit
        // 1.
        if (localFieldId != 0) {
            return false;
        }
        ToolbarBinding toolbar = (ToolbarBinding) object;
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        }

        return changed;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passes the owner down so LiveData used in the toolbar binding is observed with the same
        // lifecycle.
        this.toolbarInclude.setLifecycleOwner(owner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports every id as handled without storing anything, since this layout binds no
        // variables.
        return true;
    }

    static {
        // Five entries cover slots 0 to 4. The root at slot 0 includes include_toolbar into slot
        // 1, and the three id-mapped views below fill slots 2 to 4.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"include_toolbar"}, new int[]{1}, new int[]{2131558548});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362637, 2);
        sViewsWithIds.put(2131362510, 3);
        sViewsWithIds.put(2131362639, 4);
    }
}
