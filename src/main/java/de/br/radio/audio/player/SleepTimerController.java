package de.br.radio.audio.player;

import androidx.lifecycle.MutableLiveData;

import kotlin.collections.ArraysKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class SleepTimerController {
    /**
     * Wall-clock end of the running timer; null after cancel().
     */
    public Long sleepEndMillis;
    public String timerLabel;
    public final MutableLiveData<SleepTimer.State> stateLiveData = new MutableLiveData<>(null);
    public final MutableLiveData<Long> pendingStateLiveData = new MutableLiveData<>(null);
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

    /**
     * Returns the next preset to cycle to, or null once cycling should stop.
     */
    public final SleepTimer.State nextState() {
        SleepTimer.State[] sleepTimerStates = SleepTimer.State.values();
        // With no timer running, cycling starts at the first entry.
        int currentIndex = this.stateLiveData.getValue() == null ? 0 : 1 + ArraysKt.indexOf(sleepTimerStates, this.stateLiveData.getValue());
        // Returns null past the last entry or on CUSTOM's slot, so cycling never yields CUSTOM.
        if (currentIndex >= sleepTimerStates.length || currentIndex == ArraysKt.indexOf(sleepTimerStates, SleepTimer.State.CUSTOM)) {
            return null;
        }
        return sleepTimerStates[currentIndex];
    }

    /**
     * A timer counts as active exactly while stateLiveData holds a state.
     */
    public final boolean isActive() {
        return this.stateLiveData.getValue() != null;
    }

    public final void start(SleepTimer.State timerState) {
        this.stateLiveData.setValue(timerState);
        if (timerState != null) {
            long currentTimeMillis = System.currentTimeMillis();
            Long milliseconds = timerState.getMilliseconds();
            // A state without a duration ends immediately. For example, a 30-minute state gives
            // now + 1 800 000 ms.
            this.sleepEndMillis = Long.valueOf(currentTimeMillis + (milliseconds != null ? milliseconds.longValue() : 0L));
            JobKt.cancelChildren(this.scope.getCoroutineContext(), null);
            new SleepTimer(this).startRunnable();
            return;
        }
        // A null state is handled as cancel(), which also clears the end time and the pending
        // state.
        cancel();
    }

    public final void cancel() {
        JobKt.cancelChildren(this.scope.getCoroutineContext(), null);
        this.sleepEndMillis = null;
        // The pending state is cleared before the main state, so observers of the main state never
        // see a stale pending value.
        this.pendingStateLiveData.setValue(null);
        this.stateLiveData.setValue(null);
    }

    /** The names the UI and the player use for this timer's state and remaining time. */
    public final MutableLiveData<SleepTimer.State> getState() {
        return this.stateLiveData;
    }

    public final MutableLiveData<Long> getTimeLeft() {
        return this.pendingStateLiveData;
    }

    public final MutableLiveData<Long> getRemainingTimeLiveData() {
        return this.pendingStateLiveData;
    }

    public final SleepTimer.State getSelectedState() {
        return this.stateLiveData.getValue();
    }

    /** The timer's state as the sleep timer icon observes it. */
    public final MutableLiveData<SleepTimer.State> getSleepTimerLiveData() {
        return this.stateLiveData;
    }

    /** Whether a timer state is held, so the icon's animation may restart. */
    public final boolean getHasSleepTimerData() {
        return isActive();
    }

    /** Whether a timer runs; the same as isActive(). */
    public final boolean isRunning() {
        return isActive();
    }

    public final void updateSleepTimer(SleepTimer.State timerState) {
        start(timerState);
    }

    /** Id of the station playing when the timer was started; its end sound plays at the end. */
    public final String getStartedAt() {
        return this.timerLabel;
    }

    public final void setStartedAt(String stationId) {
        this.timerLabel = stationId;
    }
}
