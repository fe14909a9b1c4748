package app.binding;

import android.view.View;

import de.br.radio.ui.station.children.contact.ContactDetails;

/**
 * Base for layouts bound to ContactDetails.
 */
public abstract class ContactFormBinding extends androidx.databinding.t_2 {

    public ContactDetails mDetails;

    public ContactFormBinding(View _root, int _localFieldCount, Object _bindingComponent) {

        super(_root, _localFieldCount, _bindingComponent);
    }
}
