/*
 * Binds a contact's social media accounts to a single social section view that is itself the
 * layout root. Setting the contact through setVariable marks bit 0x1. For that bit or the reset
 * bit, executeBindings hands the account list to the section's setModel, or null when no contact
 * is set.
 */
package app.binding;

import android.view.View;

import de.br.radio.ui.station.children.contact.ContactSocialSectionLayout;
import de.br.radio.ui.station.children.contact.ContactSocialSource;

import java.util.List;

public final class ContactSocialBindingImpl extends ContactBindingBase  {

    public final ContactSocialSectionLayout socialSection;

    public long mDirtyFlags = -1L;

    public ContactSocialBindingImpl(View root) {
        // One slot is mapped, the root itself, which the private constructor casts to the section
        // view.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 1, null, null));
    }
    private ContactSocialBindingImpl(View root, Object[] bindings) {
        super(root, 0, null);
        this.socialSection = (ContactSocialSectionLayout) bindings[0];
        this.socialSection.setTag(null);
        setRootTag(root);
        // Runs last so the first pass sees socialSection assigned and the reset bit set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the reset bit. Together with contact (0x1) it forms the 0x3 mask in executeBindings().
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 12 is the only one accepted; other ids return false. A value that is not a
        // social source fails the cast with ClassCastException.
        if (12 == variableId) {
            this.mContact = (ContactSocialSource) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
        // No observable fields are registered (count 0), so this always reports no change.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setVariable racing with the bind leaves
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List contactSocial = null;
        ContactSocialSource contact = mContact;

        // contact.socialMediaAccounts is read again on every pass that sees bit 0 or the reset bit. Nothing is
        // cached here.
        if ((dirtyFlags & 0x3L) != 0) {

                if (contact != null) {
                    // read contact.socialMediaAccounts
                    contactSocial = contact.getSocialMediaAccounts();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With no contact, contactSocial stays null and setModel receives null.
            this.socialSection.setModel(contactSocial);
        }
    }
        /* flag mapping
            flag 0 (0x1L): contact
            flag 1 (0x2L): null
        flag mapping end*/
}
