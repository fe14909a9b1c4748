/*
 * Binds one IntroData to the icon and title views inherited from IntroTextBinding, writing the
 * drawable resource, the content description and the text. The views come in through the
 * constructor. setVariable() and invalidateAll() raise a single dirty mask, guarded by the object
 * lock, and executeBindings() takes and clears it before writing the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.TextBindingAdapter;
import de.br.radio.R;
import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.ui.intro.IntroData;

/**
 * Binds one IntroData to an icon and a title. Bit 0 of dirtyFlags marks a new introData and bit 1
 * is set by invalidateAll(). executeBindings() rebinds every view when either bit is set.
 */
public final class IntroItemBinding extends IntroTextBinding {

    /**
     * Maps the guideline view id to slot index 3; it is static, so it is built once when the class
     * loads.
     */
    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 3);
    }

    /**
     * The views arrive ready-made; this constructor body does no lookup or tagging and schedules
     * no rebind.
     */
    public IntroItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView iconView,
            TextView titleView) {
        super(bindingComponent, root, iconView, titleView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. A pending bit 0 is not lost, because executeBindings() treats bits 0
            // and 1 the same.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock as the writers, so a bit set on another thread is seen.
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
        // Only variable id 12 is handled; the value is cast to IntroData, so a non-null value of
        // another type throws ClassCastException here.
        if (12 == variableId) {
            this.introData = (IntroData) variable;
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(12);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IntroData introData = this.introData;
        String introDataText = null;
        int introDataIcon = 0;
        String introDataDescription = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null introData leaves the icon at 0 and both strings null, and those values then
            // clear the views.
            if (introData != null) {
                introDataIcon = introData.getDrawableId();
                introDataText = introData.getText();
                introDataDescription = introData.getDescription();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Guarded because setContentDescription() was added in API level 4.
            if (androidx.databinding.ViewDataBinding.SDK_INT >= 4) {
                this.iconView.setContentDescription(introDataDescription);
            }
            BindingAdaptersKt.setImageResourceId(this.iconView, introDataIcon);
            TextBindingAdapter.setText(this.titleView, introDataText);
        }
    }
}
