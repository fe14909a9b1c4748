/*
 * Base binding that exposes the root LinearLayout and passes a local observable field count of 0,
 * so it observes nothing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutBaseBinding extends ViewDataBinding  {
    public LinearLayoutBaseBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }

    public final LinearLayout rootLayout;
}
