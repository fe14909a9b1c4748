package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.f_2;
import androidx.databinding.t_2;

import images.ImageModel;

/**
 * Image and text views fixed at construction. model is the variable ImageTextBindingImpl reads
 * when rebinding.
 */
public abstract class ImageTextBinding extends t_2 {
    public final AppCompatImageView imageView;
    public final AppCompatTextView textView;
    public ImageModel model;

    public ImageTextBinding(f_2 component, View view, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        super(view, 0, component);
        this.imageView = appCompatImageView;
        this.textView = appCompatTextView;
    }
}
