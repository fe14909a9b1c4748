/*
 * Abstract binding for one player menu chip that holds a PlayerMenuItem, with setItem left to a
 * subclass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.br.radio.ui.player.PlayerMenuItem;

public abstract class PlayerItemBinding extends ViewDataBinding {

  public PlayerItemBinding(View view, int index, Object object) {
    super(object, view, index);
  }

  public abstract void setItem(PlayerMenuItem item);

  public PlayerMenuItem item;
  /**
   * Fixed at 0 by the static block below.
   */
  public static final int defaultIndex;

  static {
    defaultIndex = 0;
  }

  /** Inflates a player menu chip (layout player_bottom_sheet_extended_skip) through its binding. */
  public static PlayerItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the new view is not added to root, and root only supplies layout
    // parameters; with true it is added.
    return androidx.databinding.DataBindingUtil.inflate(inflater, de.br.radio.R.layout.player_bottom_sheet_extended_skip, root, attachToRoot);
  }
}
