/*
 * Abstract binding base that keeps a ContactItem in mModel; FooterBinding stores the model there
 * and tags its container with it.
 */
package app.binding;

import android.view.View;

import item.ContactItem;

public abstract class ContactItemBinding extends androidx.databinding.ViewDataBinding {

    public ContactItem mModel;

    public ContactItemBinding(View _root, int _localFieldCount, Object _bindingComponent) {

        super(_bindingComponent, _root, _localFieldCount);
    }
}
