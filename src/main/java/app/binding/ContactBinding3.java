/*
 * Abstract binding base that keeps a ContactLabel in mLabel and reorders its constructor arguments
 * for ViewDataBinding.
 */
package app.binding;

import android.view.View;

import de.br.radio.ui.station.children.contact.ContactLabel;

public abstract class ContactBinding3 extends androidx.databinding.ViewDataBinding {

    public ContactLabel mLabel;

    public ContactBinding3(View _root, int _localFieldCount, Object _bindingComponent) {

        super(_bindingComponent, _root, _localFieldCount);
    }
}
