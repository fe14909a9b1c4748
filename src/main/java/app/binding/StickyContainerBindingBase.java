/*
 * Holds a FragmentContainerView and the nested PlayerLayoutBinding as final fields set once in the
 * constructor. The 1 passed to ViewDataBinding reserves one local observable slot, which
 * StickyContainerBinding's onFieldChange() handles as id 0.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class StickyContainerBindingBase extends ViewDataBinding {
  public StickyContainerBindingBase(DataBindingComponent _bindingComponent, View _root,
      FragmentContainerView containerView, PlayerLayoutBinding stickyPlayerInclude) {
    super(_bindingComponent, _root, 1);
    this.containerView = containerView;
    this.stickyPlayerInclude = stickyPlayerInclude;
  }

  public final FragmentContainerView containerView;

  public final PlayerLayoutBinding stickyPlayerInclude;
}
