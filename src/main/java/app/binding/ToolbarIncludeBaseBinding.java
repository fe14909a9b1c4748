/*
 * Base binding that holds the ToolbarBinding of an included toolbar layout and reserves one local
 * observable field for it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarIncludeBaseBinding extends ViewDataBinding  {
    public ToolbarIncludeBaseBinding(DataBindingComponent bindingComponent, View root, ToolbarBinding toolbarModel) {
        super(bindingComponent, root, 1);
        this.toolbarModel = toolbarModel;
    }

    public final ToolbarBinding toolbarModel;
}
