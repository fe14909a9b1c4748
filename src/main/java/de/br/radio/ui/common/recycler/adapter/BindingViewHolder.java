/*
 * RecyclerView view holder built from a data-binding object: the binding's root becomes the item
 * view, and the binding is kept so adapters can bind data to it.
 */
package de.br.radio.ui.common.recycler.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final ViewDataBinding binding;

    public BindingViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
