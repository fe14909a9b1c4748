/*
 * Presents a station's alarm sound as a MediaItem: the station type supplies the title, the icon
 * used as artwork, the id inside the media id and, through its alarm type, the raw audio resource.
 * The item reports itself as local, not live and ON_DEMAND, with duration -1. Its stream URL,
 * description, track number and all times are null, and its image URL is empty. The Context may be
 * null, in which case the artwork and the channel name are returned as null.
 */
package de.br.radio.audio.alarmclock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import de.br.audioplayer.AudioType;
import de.br.radio.audio.AudioResources;
import de.br.radio.audio.prefs.StationType;
import media.MediaItem;

public final class AlarmClockInfoProvider implements MediaItem {
    public final StationType stationType;
    public final Context context;

    public AlarmClockInfoProvider(Context context, StationType stationType) {
        this.stationType = stationType;
        this.context = context;
    }

    @Override
    public final Bitmap getArtwork() {
        // Without a Context no resources can be read, so null is returned instead of decoding
        // anything.
        if (this.context != null) {
            // The icon is decoded again on every call, so each call produces its own Bitmap.
            return BitmapFactory.decodeResource(this.context.getResources(), this.stationType.getIcon());
        }
        return null;
    }

    @Override
    public final Integer getLocalResource() {
        return this.stationType.getAlarmType().getLocalRes();
    }

    @Override
    public final String formatTime(Long l, Boolean bl) {
        return null;
    }

    @Override
    public final String getTitle() {
        return this.stationType.getTitle();
    }

    @Override
    public final String getDisplayTitle() {
        return this.stationType.getTitle();
    }

    @Override
    public final String getChannelName() {
        Context context = this.context;
        String string = context != null ? context.getString(AudioResources.string.alarmclock_channel_name) : null;
        return string;
    }

    @Override
    public final String getMediaId() {
        // The literal prefix is joined to the station type's id, so the media id varies only as
        // the station ids vary.
        return "Wecker" + this.stationType.getId();
    }

    @Override
    public final String getStreamUrl() {
        return null;
    }

    @Override
    public final String getImageUrl() {
        return "";
    }

    @Override
    public final String getDescription() {
        return null;
    }

    @Override
    public final Integer getTrackNumber() {
        return null;
    }

    @Override
    public final int getDuration() {
        return -1;
    }

    @Override
    public final AudioType getAudioType() {
        return AudioType.ON_DEMAND;
    }

    @Override
    public final boolean isLocal() {
        return true;
    }

    @Override
    public final boolean isLive() {
        return false;
    }

    @Override
    public final void setPosition(long j) {
    }

    @Override
    public final Long getEndTime() {
        return null;
    }

    @Override
    public final Long getStartTime() {
        return null;
    }

    @Override
    public final Long getTimestamp(Uri uri) {
        return null;
    }

    @Override
    public final boolean isAvailableAt(Long l) {
        return false;
    }
}
