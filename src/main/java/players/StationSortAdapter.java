package players;

import app.cast.player.BitmapProvider;

/** The artwork provider the player manager falls back to when no cover provider is set. */
public interface StationSortAdapter extends BitmapProvider {
}
