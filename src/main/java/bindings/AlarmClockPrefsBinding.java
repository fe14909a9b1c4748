/*
 * Holds the alarm clock preferences views (a button, an image, a spinner, a title and a toolbar)
 * as public final fields for direct access after inflation. The concrete binding subclass supplies
 * the binding logic. The superclass is told that this binding observes no fields.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

public abstract class AlarmClockPrefsBinding extends androidx.databinding.ViewDataBinding {

    public final MaterialButton button;
    public final ImageView imageView;
    public final Spinner spinner;
    public final TextView titleView;
    public final Toolbar toolbar;

    public AlarmClockPrefsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, MaterialButton materialbutton, ImageView imageview, Spinner spinner, TextView textview, Toolbar toolbar) {
        super(bindingComponent, view, 0);
        button = materialbutton;
        imageView = imageview;
        this.spinner = spinner;
        titleView = textview;
        this.toolbar = toolbar;
    }
}
