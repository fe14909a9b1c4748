package mapping;

import android.graphics.Bitmap;

import media.MediaItem;
import players.StationSortAdapter;

/** Default artwork provider: the item's own artwork, if it has one. */
public final class MediaIdMapper implements StationSortAdapter {
    public MediaIdMapper() {}

    @Override
    public Bitmap loadArtwork(MediaItem mediaItem) {
        return mediaItem != null ? mediaItem.getArtwork() : null;
    }
}
