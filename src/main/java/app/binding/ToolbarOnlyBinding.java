package app.binding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.lifecycle.K_2;

import com.google.common.reflect.s_2;

/**
 * Layout made of a toolbar include alone. It keeps no variables of its own and forwards every call
 * to the include.
 */
public final class ToolbarOnlyBinding extends ToolbarBindingBase  {

    public static final s_2 sIncludes;
    static {
        // The toolbar include uses slot 1.
        sIncludes = new s_2(2);
        sIncludes.T(
            new String[] {"include_toolbar"},
            new int[] {1},
            new int[] {2131558548});
    }

    public ToolbarOnlyBinding(f_2 bindingComponent, View root, ToolbarBinding toolbarInclude) {
        super(bindingComponent, root, toolbarInclude);
    }

    /**
     * Bit 0x2 only marks a full pass. e() reads no bits and just clears them.
     */
    @Override
    public final void i() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbarInclude.i();
        q();
    }

    @Override
    public final boolean h() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.h()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean z(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void x(K_2 lifecycleOwner) {
        super.x(lifecycleOwner);
        toolbarInclude.x(lifecycleOwner);
    }

    /**
     * Only local id 0, the toolbar include, is observed. Its fieldId 0 sets bit 0x1.
     */
    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        ToolbarBinding toolbar = (ToolbarBinding) object;
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        }
        return changed;
    }

    /**
     * Flags are cleared before the include's f() runs, so a change raised by the include during it
     * stays pending.
     */
    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        toolbarInclude.f();
    }
    // dirty flag
    public long mDirtyFlags;
}
