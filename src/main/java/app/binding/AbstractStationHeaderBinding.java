package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base for a station header: a LinearLayout with a title and a subtitle, and no observed fields.
 */
public abstract class AbstractStationHeaderBinding extends androidx.databinding.t_2 {

    public AbstractStationHeaderBinding(androidx.databinding.f_2 bindingComponent, View root,
            LinearLayout container, TextView titleText, TextView subtitleText) {
        super(root, 0, bindingComponent);
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public final LinearLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
}
