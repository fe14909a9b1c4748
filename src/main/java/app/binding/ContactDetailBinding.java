package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.br.radio.ui.station.children.contact.ContactSocialEntry;

/**
 * Holder for a ContactSocialEntry, which implementations set through setContact. The local field
 * count comes from the subclass.
 */
public abstract class ContactDetailBinding extends ViewDataBinding {
    public static final int DEFAULT_VARIANT = 0;
    public ContactSocialEntry contact;

    public abstract void setContact(ContactSocialEntry contact);

    public ContactDetailBinding(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }
}
