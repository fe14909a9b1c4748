/*
 * Declares the binding for an alarm settings screen. It holds final references to the animation
 * view, container, two time texts, label, snooze button, icon and toolbar, plus the alarm view
 * model that a concrete subclass binds onto them through setAlarm.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.br.radio.ui.preferences.alarm.AlarmAnimationView;
import de.br.radio.ui.preferences.alarm.AlarmClockPrefsViewModel;

public abstract class AlarmSettingsBinding extends ViewDataBinding {

    public AlarmSettingsBinding(DataBindingComponent _bindingComponent, View _root
        , AlarmAnimationView animationView, LinearLayout container, TextView hourText
        , TextView minuteText, TextView labelText, MaterialButton snoozeButton, ImageView iconView
        , Toolbar toolbar) {
        // The zero passed to ViewDataBinding means this binding tracks no observable local fields.
        super(_bindingComponent, _root, 0);
        this.animationView = animationView;
        this.container = container;
        this.hourText = hourText;
        this.minuteText = minuteText;
        this.labelText = labelText;
        this.snoozeButton = snoozeButton;
        this.iconView = iconView;
        this.toolbar = toolbar;
    }
    public final AlarmAnimationView animationView;
    public final LinearLayout container;
    public final TextView hourText;
    public final TextView minuteText;
    public final TextView labelText;
    public final MaterialButton snoozeButton;
    public final ImageView iconView;
    public final Toolbar toolbar;
    /**
     * Holds the last model given to setAlarm, which is read when bindings execute.
     */
    public AlarmClockPrefsViewModel mAlarm;

    public abstract void setAlarm(AlarmClockPrefsViewModel alarm);
}
