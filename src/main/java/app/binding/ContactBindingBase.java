package app.binding;

import android.view.View;

import de.br.radio.ui.station.children.contact.ContactSocialSource;

/**
 * Base binding holding a contact's social source.
 */
public abstract class ContactBindingBase extends androidx.databinding.ViewDataBinding  {

    /**
     * Written by subclasses when variable id 12 is set, and null until then.
     */
    public ContactSocialSource mContact;

    /**
     * @param root The view that is used to lookup tag values
     * @param localFieldCount The number of fields that needs a Binding instance.
     * @param bindingComponent The binding component
     */
    public ContactBindingBase(View root, int localFieldCount, Object bindingComponent  ) {
        super(bindingComponent, root, localFieldCount);

    }
}
