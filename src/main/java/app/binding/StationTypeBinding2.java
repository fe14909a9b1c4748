/*
 * Base binding for a station type card: it keeps the container, icon and title views and the
 * StationType the concrete binding reads.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.br.radio.audio.prefs.StationType;

public abstract class StationTypeBinding2 extends ViewDataBinding {
    public StationType stationType;
    public final FrameLayout container;
    public final ImageView icon;
    public final TextView title;

    public StationTypeBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout container,
            ImageView icon, TextView title) {
        // No observable slots; the StationType is a plain field set through setVariable.
        super(bindingComponent, root, 0);
        this.container = container;
        this.icon = icon;
        this.title = title;
    }
}
