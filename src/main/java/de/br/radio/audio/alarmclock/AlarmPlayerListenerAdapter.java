/*
 * Gives the PlaybackListener callbacks declared here empty bodies, so a subclass such as
 * AlarmPlayerListener overrides only the events it handles.
 */
package de.br.radio.audio.alarmclock;

import android.os.Bundle;

import app.cast.player.PlaybackListener;

public abstract class AlarmPlayerListenerAdapter implements PlaybackListener {
    @Override
    public void onStart() {}

    @Override
    public void onStatusChanged(boolean playing, boolean ready) {}

    @Override
    public void onMediaIdChanged(String mediaId) {}

    @Override
    public void onVolumeChanged(int volume, int maxVolume) {}

    @Override
    public void onUrlChanged(String url) {}

    @Override
    public void onCustomEvent(String event, Bundle extras) {}
}
