/*
 * Holds a nested button binding as toolbarInclude and reserves one local observable slot in
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class HolderBindingBase extends ViewDataBinding {
  public HolderBindingBase(DataBindingComponent _bindingComponent, View _root,
      AbstractButtonBinding toolbarInclude) {
    super(_bindingComponent, _root, 1);
    this.toolbarInclude = toolbarInclude;
  }

  public final AbstractButtonBinding toolbarInclude;
}
