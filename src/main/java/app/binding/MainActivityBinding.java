/*
 * Binds no values for a tabbed main layout made of an app bar, a ViewPager, a SmartTabLayout and a
 * toolbar. sViewsWithIds places those views at fixed binding indices. invalidateAll() sets bit 0x2
 * and slot-0 changes set 0x1, but executeBindings() clears every bit without writing any view, so
 * a pass only ends the pending state. setVariable() accepts id 1 and returns true.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.br.radio.ui.player.PlayerDimensionsViewModel;

public final class MainActivityBinding extends MainTabBinding {

    /**
     * Maps four view ids to binding indices 1 through 4.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362489, 1);
        sViewsWithIds.put(2131361894, 2);
        sViewsWithIds.put(2131362745, 3);
        sViewsWithIds.put(2131362692, 4);
    }
    public long dirtyFlags;

    /**
     * dirtyFlags starts at 0 and the constructor does not call invalidateAll(), so
     * hasPendingBindings() reports false until invalidateAll() runs or slot 0 changes.
     */
    public MainActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, AppBarLayout appBar, ViewPager viewPager, SmartTabLayout tabLayout, Toolbar toolbar) {
        super(bindingComponent, root
            , appBar
            , viewPager
            , tabLayout
            , toolbar
        );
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
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            PlayerDimensionsViewModel playerState = (PlayerDimensionsViewModel) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only slot 0 exists; any other localFieldId reports no change.
        if (localFieldId != 0) {
            return false;
        }
        PlayerDimensionsViewModel PlayerState = (PlayerDimensionsViewModel) object;
        // Only fieldId 0 marks bit 0x1 and returns true; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void executeBindings() {
        // Nothing in this layout is bound, so executeBindings() only clears the bits and hasPendingBindings() reports false
        // afterwards.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }
}
