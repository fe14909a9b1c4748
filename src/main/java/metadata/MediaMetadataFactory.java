/*
 * Turns a media item into MediaMetadataCompat for the media session: the item's text fields, its
 * image URIs, the duration the caller passes and, when the provider yields a usable bitmap,
 * embedded album art.
 */
package metadata;

import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;

import app.cast.player.BitmapProvider;
import media.MediaItem;
import media.MediaRequest;

/** Builds the media session metadata of an item. */
public final class MediaMetadataFactory {
    private MediaMetadataFactory() {}

    public static MediaMetadataCompat create(MediaRequest config, MediaItem item, int duration, BitmapProvider provider) {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        String id = item.getId();
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id);
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.getTitle());
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, item.getDisplayTitle());
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.getSubtitle());
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, item.getDisplaySubtitle());
        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, item.getAlbumName());
        // Both URI keys take the same image URL, and both are left out when the item has none.
        if (item.getImageUrl() != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, item.getImageUrl());
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, item.getImageUrl());
        }
        // The int duration is widened to long under the key the session reads as milliseconds.
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
        // A null provider means no embedded art, and a recycled bitmap is left out too, since its
        // pixels can no longer be read.
        Bitmap art = provider != null ? provider.loadArtwork(item) : null;
        if (art != null && !art.isRecycled()) {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, art);
        }
        return builder.build();
    }
}
