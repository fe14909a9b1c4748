/*
 * Declares a single hook that loads a MediaItem's artwork as a Bitmap.
 */
package app.cast.player;

import android.graphics.Bitmap;

import media.MediaItem;

/**
 * Artwork provider.
 *
 */

public interface BitmapProvider {

    Bitmap loadArtwork(MediaItem mediaItem);
}
