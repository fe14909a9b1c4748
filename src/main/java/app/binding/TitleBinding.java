package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.t_2;

import items.TextItem;

/**
 * A single title TextView. item is the variable TitleBindingImpl reads when rebinding.
 */
public abstract class TitleBinding extends t_2 {
    public TextItem item;
    public final TextView titleView;

    public TitleBinding(f_2 component, View view, TextView textView) {
        super(view, 0, component);
        this.titleView = textView;
    }
}
