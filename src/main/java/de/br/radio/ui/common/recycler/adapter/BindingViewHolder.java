package de.br.radio.ui.common.recycler.adapter;

import androidx.databinding.t_2;
import androidx.recyclerview.widget.o_2;

public final class BindingViewHolder extends o_2 {

    public final t_2 binding;

    public BindingViewHolder(t_2 binding) {
        // The holder's view comes from the binding, so binding must not be null.
        super(binding.f);
        this.binding = binding;
    }
}
