package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.br.radio.ui.intro.IntroData;

/**
 * Base holding the image and title views of IntroBinding2. introData is filled through setVariable() with
 * variable id 12.
 */
public abstract class AbstractIntroBinding extends androidx.databinding.ViewDataBinding {

    public AbstractIntroBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView image,
            TextView title) {
        super(bindingComponent, root, 0);
        this.image = image;
        this.title = title;
    }

    public IntroData introData;

    public final ImageView image;
    public final TextView title;
}
