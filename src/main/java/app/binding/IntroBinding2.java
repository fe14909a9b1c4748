/*
 * Binds one IntroData to an image and a title: the image gets the data's drawable resource and
 * content description, and the title gets its text. setVariable() and invalidateAll() set dirty
 * bits under the object lock and each requests a rebind. executeBindings() takes and clears the
 * bits before writing all three view properties.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.TextBindingAdapter;
import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.ui.intro.IntroData;

/**
 * Same binding logic as IntroItemBinding, over the image and title fields of AbstractIntroBinding.
 * Bit 0 marks new introData and bit 1 comes from invalidateAll().
 */
public final class IntroBinding2 extends AbstractIntroBinding  {

    /**
     * Only bits 0 and 1 are ever set; hasPendingBindings() reports any non-zero value as pending.
     */
    public long dirtyFlags;

    public IntroBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView image, TextView title) {
        super(bindingComponent, root, image, title);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigning 2 instead of ORing is enough, since executeBindings() treats bits 0 and 1 alike.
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
            this.introData = (IntroData) variable;
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(12);
            requestRebind();
        } else {
            // Returns false for any id other than 12, so the caller learns the variable was not
            // set.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear together under the lock so a concurrent setVariable() call is not dropped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IntroData introData = this.introData;
        String introDataText = null;
        // Stays 0 when introData is null, so the image is given resource id 0.
        int introDataIcon = 0;
        String introDataDescription = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (introData != null) {
                introDataIcon = introData.getDrawableId();
                introDataText = introData.getText();
                introDataDescription = introData.getDescription();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setContentDescription() exists from API level 4 on; below that level the description
            // is skipped.
            if (androidx.databinding.ViewDataBinding.SDK_INT >= 4) {
                this.image.setContentDescription(introDataDescription);
            }
            BindingAdaptersKt.setImageResourceId(this.image, introDataIcon);
            // A null introData yields null text and a null description, which clear both.
            TextBindingAdapter.setText(this.title, introDataText);
        }
    }
}
