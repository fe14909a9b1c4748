package app.binding;

import android.view.View;

import de.br.radio.ui.station.children.contact.ContactWebsite;

/**
 * Base binding holding a contact section.
 */
public abstract class ContactSectionBindingBase extends androidx.databinding.ViewDataBinding  {

    /**
     * Written by subclasses. This base has no setter and passes localFieldCount straight through.
     */
    public ContactWebsite mContactSection;

    /**
     * @param root The view that is used to lookup tag values
     * @param localFieldCount The number of fields that needs a Binding instance.
     * @param bindingComponent The binding component
     */
    public ContactSectionBindingBase(View root, int localFieldCount, java.lang.Object bindingComponent  ) {
        super(bindingComponent, root, localFieldCount);

    }
}
