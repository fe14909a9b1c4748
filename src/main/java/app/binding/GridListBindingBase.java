package app.binding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.t_2;

import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;

/**
 * Base for a bare grid list with no variables.
 */
public abstract class GridListBindingBase extends t_2 {
  public GridListBindingBase(f_2 _bindingComponent, View _root,
      AutoFitGridRecyclerView recyclerView) {
    super(_root, 0, _bindingComponent);
    this.recyclerView = recyclerView;
  }

  public final AutoFitGridRecyclerView recyclerView;
}
