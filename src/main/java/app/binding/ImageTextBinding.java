/*
 * Base binding for an image-and-text item backed by an ImageModel. ImageTextBindingImpl fills the
 * model through setVariable() and pushes its icon, its text and a click handler into the views. It
 * watches no LiveData, hence zero observable slots.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import images.ImageModel;

public abstract class ImageTextBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;
    public final AppCompatTextView textView;
    public ImageModel model;

    public ImageTextBinding(DataBindingComponent component, View view, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        super(component, view, 0);
        this.imageView = appCompatImageView;
        this.textView = appCompatTextView;
    }
}
