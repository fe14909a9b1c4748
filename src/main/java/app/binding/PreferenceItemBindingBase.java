package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.br.radio.ui.preferences.StationTypeGroup;

/**
 * Base binding for a station type item with icon and title.
 */
public abstract class PreferenceItemBindingBase extends androidx.databinding.ViewDataBinding  {

    public StationTypeGroup mItem;
    public final ImageView icon;
    public final TextView title;

    /**
     * @param bindingComponent The binding component
     * @param root The view that is used to lookup tag values
     */
    public PreferenceItemBindingBase(androidx.databinding.DataBindingComponent bindingComponent
        , View root
        , ImageView icon
        , TextView title
        ) {
        // Passes 0 as the local field count. In RegionalStreamsBindingImpl, icon and title come
        // from bindings[2] and bindings[1].
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.title = title;
    }
}
