/*
 * Binds a ContactEmail to a single text view. setVariable() stores the contact and marks it dirty,
 * and the next executeBindings() writes the contact's value through TextBindingAdapter.
 */
package bindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.binding.ContactInfoBinding;
import de.br.radio.ui.station.children.contact.ContactEmail;
import adapters.TextBindingAdapter;

/**
 * Bit 0x1 marks a new contact and 0x2 a full invalidate; executeBindings() reads mask 3 so either one rewrites
 * the text.
 */
public final class ContactEmailBindingImpl extends ContactInfoBinding {

    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags under one lock means a setVariable() that lands
            // mid-pass sets its bit for the following pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ContactEmail contactEmail = mContact;
        long contactFlags = dirtyFlags & 3L;
        // A null contact yields null text, so clearing the contact also clears the view. Example:
        // invalidateAll() sets 2, 2 & 3 is 2, and the current value is written again.
        String value = contactFlags != 0L && contactEmail != null ? contactEmail.value : null;
        if (contactFlags != 0L) {
            TextBindingAdapter.setText(nameText, value);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change can ever mark a bit.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (12 != variableId) {
            return false;
        } else {
            mContact = (ContactEmail) variable;
            synchronized (this) {
                // The OR keeps a pending invalidate bit. If both bits are set the flags are 3, and
                // the mask still catches them.
                mDirtyFlags = 1L | mDirtyFlags;
            }
            // Announces variable id 12 to listeners before scheduling the rebind that writes the
            // text.
            notifyPropertyChanged(12);
            requestRebind();
            return true;
        }
    }

    public ContactEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, AppCompatTextView textView) {
        super(bindingComponent, view, textView);
    }
}
