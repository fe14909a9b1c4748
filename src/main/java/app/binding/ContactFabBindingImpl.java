/*
 * Fills a labelled floating action button from a ContactDetails kept in the inherited mDetails
 * field. setVariable stores the details and sets dirty bit 1, requestRebind leads to
 * executeBindings, and that pass takes and clears the bits under the lock before writing icon,
 * title, click handler and content description. The subtitle is used unchanged as the content
 * description of both the container and the button.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import adapters.TextBindingAdapter;

import de.br.radio.ui.station.children.contact.ContactDetails;

/**
 * Binds ContactDetails into a floating action button with a label. Bit 1 is a contact change and
 * bit 2 a full invalidation. There are no observable slots, so onFieldChange always returns false.
 */
public final class ContactFabBindingImpl extends ContactFormBinding {
    public ClickHandler mClickHandler;
    /**
     * Holds -1 only until the constructor's invalidateAll sets it to 2.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout mboundView0;
    public final FloatingActionButton stationsSourceContactFabLayout;
    public final AppCompatTextView titleText;

    public ContactFabBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 3, null, null));
    }

    private ContactFabBindingImpl(View root, Object[] bindings) {
        super(root, 0, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stationsSourceContactFabLayout = (FloatingActionButton) bindings[1];
        this.stationsSourceContactFabLayout.setTag(null);
        this.titleText = (AppCompatTextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and zeroing in one locked block means a concurrent setVariable lands in the
            // fresh value and triggers another pass.
            this.dirtyFlags = 0L;
        }
        ContactDetails contact = this.mDetails;
        // Mask 3 takes bit 1 from setVariable and bit 2 from invalidateAll; a result of 0 means no
        // view is touched.
        long contactDirty = dirtyFlags & 3L;
        String contactTitle;
        String contactDescription;
        Drawable contactIcon;
        ClickHandler clickListener;
        // Dirty and non-null are tested together, so a null contact clears title, icon,
        // description and listener on the next pass.
        if (contactDirty != 0L && contact != null) {
            contactTitle = contact.title;
            contactDescription = contact.subtitle;
            contactIcon = contact.icon;
            clickListener = mClickHandler;
            if (clickListener == null) {
                // Created once with argument 0 and reused; only its target follows the current
                // details.
                clickListener = new ClickHandler(0);
                mClickHandler = clickListener;
            }
            clickListener.target = contact;
        } else {
            contactTitle = null;
            contactDescription = null;
            contactIcon = null;
            clickListener = null;
        }
        if (contactDirty != 0L) {
            if (ViewDataBinding.SDK_INT >= 4) {
                this.mboundView0.setContentDescription(contactDescription);
                this.stationsSourceContactFabLayout.setContentDescription(contactDescription);
            }
            this.mboundView0.setOnClickListener(clickListener);
            this.stationsSourceContactFabLayout.setOnClickListener(clickListener);
            this.stationsSourceContactFabLayout.setImageDrawable(contactIcon);
            TextBindingAdapter.setText(this.titleText, contactTitle);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with bit 2 rather than adding to them; bit 2 alone is
            // enough to pass mask 3.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only variable id 12 is bound; other ids return false.
        if (12 == variableId) {
            this.mDetails = (ContactDetails) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(12);
            requestRebind();
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
