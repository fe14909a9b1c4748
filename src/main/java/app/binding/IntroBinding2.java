package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.TextBindingAdapter;
import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.ui.intro.IntroData;

/**
 * Same binding logic as IntroItemBinding, over the image and title fields of AbstractIntroBinding.
 * Bit 0 marks new introData and bit 1 comes from i().
 */
public final class IntroBinding2 extends AbstractIntroBinding  {

    public long dirtyFlags;

    public IntroBinding2(androidx.databinding.f_2 bindingComponent, View root, ImageView image, TextView title) {
        super(bindingComponent, root, image, title);
    }

    @Override
    public final void i() {
        synchronized(this) {
            // Assigning 2 instead of ORing is enough, since e() treats bits 0 and 1 alike.
            dirtyFlags = 2L;
        }
        q();
    }

    @Override
    public final boolean h() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean z(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            this.introData = (IntroData) variable;
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            c(12);
            q();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void e() {
        long dirtyFlags = 0;
        // Read and clear together under the lock so a concurrent z() call is not dropped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IntroData introData = this.introData;
        String introDataText = null;
        int introDataIcon = 0;
        String introDataDescription = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null introData binds icon 0 and null strings instead of skipping the update.
            if (introData != null) {
                introDataIcon = introData.drawableId;
                introDataText = introData.text;
                introDataDescription = introData.description;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (androidx.databinding.t_2.z >= 4) {
                this.image.setContentDescription(introDataDescription);
            }
            BindingAdaptersKt.setImageResourceId(this.image, introDataIcon);
            TextBindingAdapter.setText(this.title, introDataText);
        }
    }
}
