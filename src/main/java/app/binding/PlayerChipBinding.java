/*
 * Binds a PlayerMenuItem to a single Material Chip: the item's label becomes the chip text, its
 * icon the chip icon and its order value the icon tint. The Chip is found under the root during
 * construction. setItem() and setVariable() for id 12 set dirty bit 0 and invalidateAll() sets bit
 * 1; executeBindings() rewrites all three chip properties when either bit is set.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.chip.Chip;

import adapters.TextBindingAdapter;
import de.br.radio.ui.player.PlayerMenuItem;

public final class PlayerChipBinding extends PlayerItemBinding {

    public long dirtyFlags;

    public final Chip chip;

    public PlayerChipBinding(View root) {
        // Finds one bound view; slot 0 holds the Chip.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 1, null, null));
    }

    private PlayerChipBinding(View root, Object[] bindings) {
        // No local-field slots and no binding component.
        super(root, 0, null);
        // -1 sets every bit until invalidateAll() narrows the flags to 2 and both values still trigger a full
        // rebind.
        dirtyFlags = -1L;
        chip = (Chip) bindings[0];
        chip.setTag(null);
        setRootTag(root);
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
            // setVariable() goes through setItem so both paths flag bit 0 and call notifyPropertyChanged(12) the same way.
            setItem((PlayerMenuItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(PlayerMenuItem item) {
        this.item = item;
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
        PlayerMenuItem item = this.item;
        String itemTitle = null;
        int itemIconColor = 0;
        Drawable itemIcon = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With no item the locals keep their defaults: null text, no icon and color 0.
            if (item != null) {
                itemTitle = item.label;
                // The tint is taken from item.order and used as a color int.
                itemIconColor = item.order;
                itemIcon = item.icon;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapter.setText(this.chip, itemTitle);
            this.chip.setChipIcon(itemIcon);
            // ColorStateList.valueOf() wraps one color for every state; the default 0 is fully
            // transparent, so with no item the tint is transparent.
            this.chip.setChipIconTint(ColorStateList.valueOf(itemIconColor));
        }
    }
}
