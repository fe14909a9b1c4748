/*
 * Abstract data-binding base that keeps a constraint container and its button as final view
 * references; it passes zero local-field slots to ViewDataBinding, so it observes no fields
 * itself.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class AbstractButtonBinding extends androidx.databinding.ViewDataBinding {

    public AbstractButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            ConstraintLayout container, AppCompatButton button) {
        super(bindingComponent, root, 0);
        this.container = container;
        this.button = button;
    }

    public final ConstraintLayout container;
    public final AppCompatButton button;
}
