/*
 * Abstract binding base that keeps a ContactDetails in mDetails and reorders root, slot count and
 * component for ViewDataBinding.
 */
package app.binding;

import android.view.View;

import de.br.radio.ui.station.children.contact.ContactDetails;

public abstract class ContactFormBinding extends androidx.databinding.ViewDataBinding {

    public ContactDetails mDetails;

    public ContactFormBinding(View _root, int _localFieldCount, Object _bindingComponent) {

        super(_bindingComponent, _root, _localFieldCount);
    }
}
