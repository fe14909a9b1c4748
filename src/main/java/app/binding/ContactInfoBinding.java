/*
 * Declares a binding that exposes one text view, nameText, and holds a ContactEmail model in
 * mContact; it tracks no observable local fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.br.radio.ui.station.children.contact.ContactEmail;

public abstract class ContactInfoBinding extends ViewDataBinding {

    public ContactInfoBinding(DataBindingComponent _bindingComponent, View _root
        , AppCompatTextView nameText) {
        super(_bindingComponent, _root, 0);
        this.nameText = nameText;
    }
    public final AppCompatTextView nameText;
    public ContactEmail mContact;
}
