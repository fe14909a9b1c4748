package bindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import de.br.radio.ui.station.children.contact.ContactEmail;
import adapters.TextBindingAdapters;

/**
 * Bit 0x1 marks a new contact and 0x2 a full invalidate; e() reads mask 3 so either one rewrites
 * the text.
 */
public final class ContactEmailBindingImpl extends ContactEmailBinding {

    public long mDirtyFlags;

    @Override
    public final void e() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ContactEmail contactEmail = contact;
        long contactFlags = dirtyFlags & 3L;
        // A null contact still writes a null text; the update is not skipped.
        String value = contactFlags != 0L && contactEmail != null ? contactEmail.value : null;
        if (contactFlags != 0L) {
            TextBindingAdapters.setText(nameText, value);
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void i() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        q();
    }

    /**
     * Nothing is observed, so no field change ever marks a bit.
     */
    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean z(int variableId, Object variable) {
        if (12 != variableId) {
            return false;
        } else {
            contact = (ContactEmail) variable;
            synchronized (this) {
                mDirtyFlags = 1L | mDirtyFlags;
            }
            c(12);
            q();
            return true;
        }
    }

    public ContactEmailBindingImpl(androidx.databinding.f_2 bindingComponent, View view, AppCompatTextView textView) {
        super(bindingComponent, view, textView);
    }
}
