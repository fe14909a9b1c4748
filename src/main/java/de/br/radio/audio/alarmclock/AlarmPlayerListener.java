/*
 * Watches playback while the alarm is RINGING. An error state makes the AlarmClockManager start
 * ringing again, and playback that no longer wants to play deactivates the alarm. Events in any
 * other alarm state, and null states, are ignored.
 */
package de.br.radio.audio.alarmclock;

import de.br.audioplayer.PlaybackState;

public final class AlarmPlayerListener extends AlarmPlayerListenerAdapter {
    public final AlarmClockManager alarmClockManager;

    public AlarmPlayerListener(AlarmClockManager alarmClockManager) {
        this.alarmClockManager = alarmClockManager;
    }

    @Override
    public final void onStateChanged(PlaybackState playbackState) {
        if (((playbackState != null && playbackState.isError()) || (playbackState != null && playbackState.isError() && playbackState.errorCode == -4)) && this.alarmClockManager.stateLiveData.getValue() == RadioAlarmClockState.RINGING) {
            this.alarmClockManager.startRinging();
        } else if (playbackState != null && !playbackState.playWhenReady && this.alarmClockManager.stateLiveData.getValue() == RadioAlarmClockState.RINGING) {
            this.alarmClockManager.deactivate();
        }
    }
}
