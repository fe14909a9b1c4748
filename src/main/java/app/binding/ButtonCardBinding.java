package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.f_2;
import androidx.databinding.t_2;

import cards.ItemModel;

/**
 * Button, card, image and text views fixed at construction. setModel is how WebContentBindingImpl
 * pushes its model into this card.
 */
public abstract class ButtonCardBinding extends t_2 {
    public final Button button;
    public final CardView cardView;
    public final ImageView imageView;
    public final TextView textView;
    public ItemModel model;

    public abstract void setModel(ItemModel itemModel);

    public ButtonCardBinding(f_2 component, View view, Button button, CardView cardView, ImageView imageView, TextView textView) {
        super(view, 0, component);
        this.button = button;
        this.cardView = cardView;
        this.imageView = imageView;
        this.textView = textView;
    }
}
