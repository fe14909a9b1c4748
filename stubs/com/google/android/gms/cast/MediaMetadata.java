/*
 * Any key is stored here, unlike the Cast SDK, whose putString throws IllegalArgumentException for
 * an empty key or a predefined non-string key.
 */
package com.google.android.gms.cast;

import android.os.Bundle;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Cast SDK (play-services-cast is not served): metadata of a media item. */
public class MediaMetadata {
    public static final int MEDIA_TYPE_GENERIC = 0;
    public static final int MEDIA_TYPE_MUSIC_TRACK = 3;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_COMPOSER = "com.google.android.gms.cast.metadata.COMPOSER";
    public static final String KEY_ALBUM_TITLE = "com.google.android.gms.cast.metadata.ALBUM_TITLE";
    public static final String KEY_ARTIST = "com.google.android.gms.cast.metadata.ARTIST";

    private final int mediaType;
    private final Bundle values = new Bundle();
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata(int mediaType) { this.mediaType = mediaType; }

    public int getMediaType() { return mediaType; }

    public void putString(String key, String value) { values.putString(key, value); }

    public String getString(String key) { return values.getString(key); }

    public boolean containsKey(String key) { return values.containsKey(key); }

    public void addImage(WebImage image) { images.add(image); }

    public List<WebImage> getImages() { return images; }
}
