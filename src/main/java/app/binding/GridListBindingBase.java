/*
 * Keeps the grid recycler view as a final field; the 0 passed to ViewDataBinding means no local
 * observable slots are reserved.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;

public abstract class GridListBindingBase extends ViewDataBinding {
  public GridListBindingBase(DataBindingComponent _bindingComponent, View _root,
      AutoFitGridRecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  public final AutoFitGridRecyclerView recyclerView;
}
