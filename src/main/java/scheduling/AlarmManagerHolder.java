package scheduling;

import android.app.AlarmManager;
import android.content.Context;

import de.br.radio.audio.alarmclock.AlarmScheduler;
import de.br.radio.audio.alarmclock.AlarmSchedulerImpl;

/**
 * The context and system AlarmManager the alarm clock schedules with; delegate sets the alarm as
 * a visible alarm clock (AlarmSchedulerImpl mode 1).
 */
public final class AlarmManagerHolder {
    public final Context context;
    public final AlarmManager alarmManager;
    public final AlarmScheduler delegate;

    public AlarmManagerHolder(Context context, AlarmManager alarmManager) {
        this.context = context;
        this.alarmManager = alarmManager;
        this.delegate = new AlarmSchedulerImpl(this, 1);
    }
}
