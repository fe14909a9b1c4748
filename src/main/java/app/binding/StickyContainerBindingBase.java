package app.binding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.t_2;
import androidx.fragment.app.FragmentContainerView;

/**
 * Base holding a fragment container and an included sticky player binding.
 */
public abstract class StickyContainerBindingBase extends t_2 {
  public StickyContainerBindingBase(f_2 _bindingComponent, View _root,
      FragmentContainerView containerView, PlayerLayoutBinding stickyPlayerInclude) {
    super(_root, 1, _bindingComponent);
    this.containerView = containerView;
    this.stickyPlayerInclude = stickyPlayerInclude;
  }

  public final FragmentContainerView containerView;

  public final PlayerLayoutBinding stickyPlayerInclude;
}
