package app.binding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.t_2;

/**
 * Base for layouts whose only child binding is an included toolbar.
 */
public abstract class ToolbarBindingBase extends t_2 {
  public ToolbarBindingBase(f_2 _bindingComponent, View _root,
      ToolbarBinding toolbarInclude) {
    super(_root, 1, _bindingComponent);
    this.toolbarInclude = toolbarInclude;
  }

  public final ToolbarBinding toolbarInclude;
}
