/*
 * Abstract binding base holding a MutableLiveData and a ListItem model for subclasses; it only
 * forwards its constructor arguments.
 */
package app.binding;

import android.view.View;

import item.ListItem;

public abstract class LiveDataItemBinding extends androidx.databinding.ViewDataBinding {

    public androidx.lifecycle.MutableLiveData mLiveData;

    public ListItem mModel;

    public LiveDataItemBinding(View _root, int _localFieldCount, Object _bindingComponent) {

        super(_bindingComponent, _root, _localFieldCount);
    }
}
