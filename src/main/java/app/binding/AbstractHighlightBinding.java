/*
 * Abstract data-binding base holding a highlight row's container and title views, plus the
 * HighlightAction that a subclass binds to them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.br.radio.ui.station.children.highlight.HighlightAction;

public abstract class AbstractHighlightBinding extends androidx.databinding.ViewDataBinding {

    public AbstractHighlightBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            FrameLayout container, TextView titleText) {
        // Zero local-field slots, so subclass onFieldChange() has nothing to handle.
        super(bindingComponent, root, 0);
        this.container = container;
        this.titleText = titleText;
    }

    /**
     * Written by HighlightClickBinding.setVariable() for variable id 12 and read once per
     * executeBindings(); null leaves the row with no label and no click listener.
     */
    public HighlightAction highlight;

    public final FrameLayout container;
    public final TextView titleText;
}
