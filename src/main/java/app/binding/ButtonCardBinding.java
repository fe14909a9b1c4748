/*
 * Base binding for a card layout with a button, an image and a text, carrying an ErrorDialogHandle
 * model. Subclasses supply setModel(). WebContentBindingImpl calls it to push its own model into
 * this included card, then runs this binding's pending work.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.error.ErrorDialogHandle;

public abstract class ButtonCardBinding extends ViewDataBinding {
    public final Button button;
    public final CardView cardView;
    public final ImageView imageView;
    public final TextView textView;
    public ErrorDialogHandle model;

    public abstract void setModel(ErrorDialogHandle itemModel);

    public ButtonCardBinding(DataBindingComponent component, View view, Button button, CardView cardView, ImageView imageView, TextView textView) {
        // Zero observable slots, so this binding watches no LiveData of its own.
        super(component, view, 0);
        this.button = button;
        this.cardView = cardView;
        this.imageView = imageView;
        this.textView = textView;
    }
}
