package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.f_2;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.K_2;

import com.google.common.reflect.s_2;

/**
 * Fragment container with an included sticky player. The binding has no variables and forwards
 * every call to the include.
 */
public final class StickyContainerBinding extends StickyContainerBindingBase  {

    public static final s_2 sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The include takes slot 1 and the container id takes slot 2. The two indices must not
        // collide.
        sIncludes = new s_2(3);
        sIncludes.T(
            new String[] {"include_sticky_player"},
            new int[] {1},
            new int[] {2131558546});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.br.radio.R.id.sticky_player_container, 2);
    }

    public StickyContainerBinding(f_2 bindingComponent, View root, FragmentContainerView containerView,
            PlayerLayoutBinding stickyPlayerInclude) {
        super(bindingComponent, root, containerView, stickyPlayerInclude);
    }

    /**
     * Bit 0x2 marks a full pass. The include is reset in the same step, so h() stays true until
     * both have run.
     */
    @Override
    public final void i() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        stickyPlayerInclude.i();
        q();
    }

    @Override
    public final boolean h() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (stickyPlayerInclude.h()) {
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
        stickyPlayerInclude.x(lifecycleOwner);
    }

    /**
     * Only local id 0, the sticky player include, is observed. Its fieldId 0 sets bit 0x1 and any
     * other id returns false.
     */
    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        PlayerLayoutBinding stickyPlayer = (PlayerLayoutBinding) object;
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        }
        return changed;
    }

    /**
     * Clearing happens before the include's f(), so bits set while that call runs survive to the
     * next pass.
     */
    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        stickyPlayerInclude.f();
    }
    // dirty flag
    public long mDirtyFlags;
}
