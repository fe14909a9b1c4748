/*
 * Base binding for one social contact row: it holds the ContactSocialEntry the row shows, leaves
 * setContact to the concrete binding, and inflate builds the row from its layout through
 * DataBindingUtil.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.br.radio.R;

import de.br.radio.ui.station.children.contact.ContactSocialEntry;

public abstract class ContactDetailBinding extends ViewDataBinding {
    public static final int DEFAULT_VARIANT = 0;
    public ContactSocialEntry contact;

    public abstract void setContact(ContactSocialEntry contact);

    public ContactDetailBinding(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    /** Inflates one social row (cell_contact_social_item). */
    public static ContactDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new row is added to root; the result type comes from
        // DataBindingUtil's generic return.
        return DataBindingUtil.inflate(inflater, R.layout.cell_contact_social_item, root, attachToRoot);
    }
}
