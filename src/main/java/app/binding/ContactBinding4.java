/*
 * Base binding for a row that shows one ContactLinkEntry; subclasses read the public contact field
 * when they bind the row's views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.br.radio.ui.station.children.contact.ContactLinkEntry;

public abstract class ContactBinding4 extends ViewDataBinding {
    public ContactLinkEntry contact;

    public ContactBinding4(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }
}
