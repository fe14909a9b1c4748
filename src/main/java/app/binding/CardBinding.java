package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.f_2;
import androidx.databinding.t_2;

import cards.CardModel;

/**
 * Card and text views fixed at construction. model is mutable, unlike the view references.
 */
public abstract class CardBinding extends t_2 {
    public final CardView cardView;
    public final TextView textView;
    public CardModel model;

    public CardBinding(f_2 component, View view, CardView cardView, TextView textView) {
        super(view, 0, component);
        this.cardView = cardView;
        this.textView = textView;
    }
}
