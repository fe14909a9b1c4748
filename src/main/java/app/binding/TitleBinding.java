/*
 * Base binding for a single title text view fed from a TextItem. It watches no LiveData, so it
 * passes zero observable slots.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import items.TextItem;

public abstract class TitleBinding extends ViewDataBinding {
    public TextItem item;
    public final TextView titleView;

    public TitleBinding(DataBindingComponent component, View view, TextView textView) {
        super(component, view, 0);
        this.titleView = textView;
    }
}
