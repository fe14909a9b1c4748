/*
 * Holds only a nested ToolbarBinding as toolbarInclude and reserves one local observable slot in
 * ViewDataBinding, which ToolbarOnlyBinding's onFieldChange() handles as id 0.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBindingBase extends ViewDataBinding {
  public ToolbarBindingBase(DataBindingComponent _bindingComponent, View _root,
      ToolbarBinding toolbarInclude) {
    super(_bindingComponent, _root, 1);
    this.toolbarInclude = toolbarInclude;
  }

  public final ToolbarBinding toolbarInclude;
}
