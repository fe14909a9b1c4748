/*
 * Binds an AlarmClockPrefsViewModel onto the alarm settings views using a dirty-flag bitmask.
 * setAlarm and invalidateAll set bits and request a rebind. executeBindings then takes and clears
 * the bits and, if either bit was set, pushes the station title, the hour:minute text and a snooze
 * click handler to the views. Every read or write of the flags field sits in a block synchronized
 * on this object.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.br.radio.audio.alarmclock.AlarmClockManager;
import de.br.radio.ui.preferences.alarm.AlarmAnimationView;
import de.br.radio.ui.preferences.alarm.AlarmClockPrefsViewModel;

public final class AlarmSettingsBindingImpl extends AlarmSettingsBinding {

    /**
     * Filled once when the class loads, mapping view ids to binding indexes.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361877, 4);
        sViewsWithIds.put(2131361878, 5);
        sViewsWithIds.put(2131362668, 6);
        sViewsWithIds.put(2131361881, 7);
        sViewsWithIds.put(2131362745, 8);
    }
    /**
     * Created on the first bind with a non-null model and reused afterwards; only its target is
     * swapped on later binds.
     */
    public ClickHandler alarmClickHandler;

    public AlarmSettingsBindingImpl(DataBindingComponent bindingComponent, View root
        , AlarmAnimationView animationView, LinearLayout container, TextView hourText
        , TextView minuteText, TextView labelText, MaterialButton snoozeButton, ImageView iconView
        , Toolbar toolbar) {
        super(bindingComponent, root, animationView, container, hourText, minuteText, labelText
            , snoozeButton, iconView, toolbar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns bit 0x2, the full-refresh bit, rather than ORing it, so a pending 0x1 is
                // replaced; both bits fall under the 0x3 mask, so everything is rebound either
                // way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 22 is accepted; any other id leaves the model unchanged and returns
        // false.
        if (22 == variableId) {
            setAlarm((AlarmClockPrefsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setAlarm(AlarmClockPrefsViewModel Alarm) {
        // The model is stored before bit 0x1 is set, so the next executeBindings reads the new
        // value.
        this.mAlarm = Alarm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock, so a setter that runs during the
            // binding pass marks a fresh rebind instead of having its bit wiped afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlarmClockPrefsViewModel alarm = mAlarm;
        java.lang.String alarmGetAlarmClockStationTitle = null;
        ClickHandler alarmClickHandlerJavaLangObjectNull;
        java.lang.String alarmMinuteJavaLangStringAlarmAnd;

        // Example: after only setAlarm the flags are 0x1, and 0x1 & 0x3 is non-zero, so every
        // value is recomputed; with flags 0 no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            AlarmClockManager alarmGetAlarmClock;
            if (alarm != null) {
                alarmGetAlarmClock = alarm.getAlarmClock();
                alarmClickHandlerJavaLangObjectNull = alarmClickHandler;
                if (alarmClickHandlerJavaLangObjectNull == null) {
                    alarmClickHandlerJavaLangObjectNull = new ClickHandler(5);
                    alarmClickHandler = alarmClickHandlerJavaLangObjectNull;
                }
                // Points the reused handler at the current model, so a click reaches the model
                // bound now rather than an earlier one.
                alarmClickHandlerJavaLangObjectNull.target = alarm;
                int minute = alarm.getAlarmClock().minute;
                // minutes below ten get a leading zero
                java.lang.String javaLangStringAlarmMinute = alarm.getAlarmClock().minute < 10
                        ? util.StringUtils.concat(minute, "0")
                        : java.lang.String.valueOf(minute);
                // For hour 7 and minute 30 this yields 7:30; the hour itself is not padded.
                alarmMinuteJavaLangStringAlarmAnd = alarm.getAlarmClock().hour + ":" + javaLangStringAlarmMinute;
            }
            else {
                // A null model passes null to both text adapters and sets a null snooze listener.
                alarmGetAlarmClock = null;
                alarmClickHandlerJavaLangObjectNull = null;
                alarmMinuteJavaLangStringAlarmAnd = null;
            }
            if (alarmGetAlarmClock != null) {
                alarmGetAlarmClockStationTitle = alarmGetAlarmClock.stationTitle;
            }
        }
        else {
            alarmClickHandlerJavaLangObjectNull = null;
            alarmMinuteJavaLangStringAlarmAnd = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // hourText receives the station title, while the combined hour:minute string goes to
            // minuteText.
            adapters.TextBindingAdapter.setText(this.hourText, alarmGetAlarmClockStationTitle);
            adapters.TextBindingAdapter.setText(this.minuteText, alarmMinuteJavaLangStringAlarmAnd);
            this.snoozeButton.setOnClickListener(alarmClickHandlerJavaLangObjectNull);
                // The content description is set only when the SDK level reported by
                // ViewDataBinding is at least 4.
                if (ViewDataBinding.SDK_INT >= 4) {
                    this.minuteText.setContentDescription(alarmMinuteJavaLangStringAlarmAnd);
                }
        }
    }
    public long mDirtyFlags;
}
