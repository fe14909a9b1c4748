/*
 * Abstract binding base with no fields that reorders root, slot count and component for
 * ViewDataBinding; DynamicWidthBinding2 extends it.
 */
package app.binding;

import android.view.View;

public abstract class FactorBinding extends androidx.databinding.ViewDataBinding {

    public FactorBinding(View _root, int _localFieldCount, Object _bindingComponent) {

        super(_bindingComponent, _root, _localFieldCount);
    }
}
