/*
 * Holds a layout's title and subtitle text views, its frame container, a
 * RadioAnimationSpeederViewContainer and a nested ToolbarBinding as final fields. All of them are
 * fixed at construction, and the class adds no binding logic of its own, leaving the
 * ViewDataBinding work to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.br.radio.ui.common.views.RadioAnimationSpeederViewContainer;

public abstract class AnimatedBindingBase extends ViewDataBinding {
  public AnimatedBindingBase(DataBindingComponent _bindingComponent, View _root,
      TextView titleView, FrameLayout containerLayout, TextView subtitleView,
      RadioAnimationSpeederViewContainer speederContainer, ToolbarBinding toolbarInclude) {
    // The 1 is the local observable slot count handed to ViewDataBinding, so one observable can be
    // registered under local id 0.
    super(_bindingComponent, _root, 1);
    this.titleView = titleView;
    this.containerLayout = containerLayout;
    this.subtitleView = subtitleView;
    this.speederContainer = speederContainer;
    this.toolbarInclude = toolbarInclude;
  }

  public final TextView titleView;

  public final FrameLayout containerLayout;

  public final TextView subtitleView;

  public final RadioAnimationSpeederViewContainer speederContainer;

  public final ToolbarBinding toolbarInclude;
}
