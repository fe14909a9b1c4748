package de.br.radio.audio.player;

import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.z_2;

public final class SleepTimerController {
    /**
     * Wall-clock end of the running timer; null after cancel().
     */
    public Long sleepEndMillis;
    public String timerLabel;
    public final MutableLiveData stateLiveData = new MutableLiveData(null);
    public final MutableLiveData pendingStateLiveData = new MutableLiveData(null);
    public final kotlinx.coroutines.internal.e_2 scope = z_2.b(kotlinx.coroutines.internal.m_2.a);

    /**
     * Returns the next preset to cycle to, or null once cycling should stop.
     */
    public final SleepTimer$State nextState() {
        SleepTimer$State[] sleepTimerStates = (SleepTimer$State[]) SleepTimer$State.getEntries().toArray(new SleepTimer$State[0]);
        // With no timer running, cycling starts at the first entry.
        int currentIndex = this.stateLiveData.getValue() == null ? 0 : 1 + kotlin.collections.o_2.Z(sleepTimerStates, this.stateLiveData.getValue());
        // Returns null past the last entry or on CUSTOM's slot, so cycling never yields CUSTOM.
        if (currentIndex >= sleepTimerStates.length || currentIndex == kotlin.collections.o_2.Z(sleepTimerStates, SleepTimer$State.CUSTOM)) {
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

    public final void start(SleepTimer$State timerState) {
        this.stateLiveData.j(timerState);
        if (timerState != null) {
            long currentTimeMillis = System.currentTimeMillis();
            Long milliseconds = timerState.getMilliseconds();
            // A state without a duration ends immediately. For example, a 30-minute state gives
            // now + 1 800 000 ms.
            this.sleepEndMillis = Long.valueOf(currentTimeMillis + (milliseconds != null ? milliseconds.longValue() : 0L));
            kotlinx.coroutines.internal.e_2 scope = this.scope;
            z_2.i(scope.c);
            z_2.y(scope, null, null, new SleepTimer$startRunnable$1(this, null), 3);
            return;
        }
        // A null state is handled as cancel(), which also clears the end time and the pending
        // state.
        cancel();
    }

    public final void cancel() {
        z_2.i(this.scope.c);
        this.sleepEndMillis = null;
        // The pending state is cleared before the main state, so observers of the main state never
        // see a stale pending value.
        this.pendingStateLiveData.j(null);
        this.stateLiveData.j(null);
    }
}
