/*
 * Binds a ContactWebsite's value string onto a single text view. The public constructor maps the
 * root into a one-slot view array. The private constructor takes the text view from slot 0, tags
 * the root and forces a first bind. setVariable stores the model under id 12 and sets bit 0x1, and
 * executeBindings copies the value into the text.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.br.radio.ui.station.children.contact.ContactWebsite;

public final class ContactNameBinding extends ContactSectionBindingBase {

    public ContactNameBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 1, null, null));
    }

    private ContactNameBinding(View root, Object[] bindings) {
        super(root, 0, null);
        // Starts with every bit set; the invalidateAll call below then replaces this with 0x2.
        this.dirtyFlags = 0xffffffffffffffffL;

        this.nameText = ((android.widget.TextView) bindings[0]);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public long dirtyFlags;
    public final android.widget.TextView nameText;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the full-refresh bit and 0x1 marks a new model; the 0x3 mask in
            // executeBindings covers both.
            dirtyFlags = 0x2L;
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id leaves mContactSection untouched and returns false.
        if (12 == variableId) {
            this.mContactSection = (ContactWebsite) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(12);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are cleared under the lock so that a model set during this pass triggers
            // another rebind.
            this.dirtyFlags = 0;
        }
        ContactWebsite contact = mContactSection;
        java.lang.String contactValue = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null model passes null text to the adapter.
            contactValue = contact != null ? contact.value : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            adapters.TextBindingAdapter.setText(this.nameText, contactValue);
        }
    }
}
