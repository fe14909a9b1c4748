package app.binding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.t_2;

/**
 * Same shape as ToolbarBindingBase, but the include is a button binding.
 */
public abstract class HolderBindingBase extends t_2 {
  public HolderBindingBase(f_2 _bindingComponent, View _root,
      AbstractButtonBinding toolbarInclude) {
    super(_root, 1, _bindingComponent);
    this.toolbarInclude = toolbarInclude;
  }

  public final AbstractButtonBinding toolbarInclude;
}
