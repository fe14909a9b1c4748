/*
 * Abstract base holding a station header's container and its title and subtitle text views; it
 * passes zero local-field slots, so it observes no fields and its subclass's onFieldChange() has
 * nothing to handle.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractStationHeaderBinding extends androidx.databinding.ViewDataBinding {

    public AbstractStationHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            LinearLayout container, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, 0);
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public final LinearLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
}
