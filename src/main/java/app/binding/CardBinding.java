/*
 * Base binding for a card with one text view and a TimedState model. It declares no setter and
 * passes zero observable slots to ViewDataBinding, so it watches nothing by itself.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.error.TimedState;

public abstract class CardBinding extends ViewDataBinding {
    public final CardView cardView;
    public final TextView textView;
    public TimedState model;

    public CardBinding(DataBindingComponent component, View view, CardView cardView, TextView textView) {
        super(component, view, 0);
        this.cardView = cardView;
        this.textView = textView;
    }
}
