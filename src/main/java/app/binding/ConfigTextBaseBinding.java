/*
 * Base binding for a layout with one title TextView and a HeaderItem model that a subclass turns
 * into title text. No local observable fields are reserved.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.br.radio.widget.config.HeaderItem;

public abstract class ConfigTextBaseBinding extends ViewDataBinding  {
    public ConfigTextBaseBinding(DataBindingComponent bindingComponent, View root, TextView titleView) {
        super(bindingComponent, root, 0);
        this.titleView = titleView;
    }

    public HeaderItem configModel;

    public final TextView titleView;
}
