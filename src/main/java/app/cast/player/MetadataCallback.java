package app.cast.player;

/** Called when the stream reports new metadata (e.g. an ICY title), so the session is refreshed. */
public interface MetadataCallback {
    void onMetadataChanged();
}
