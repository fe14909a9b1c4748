package playback;

/** Position and duration (ms) of a player, kept while playback moves to another player. */
public final class PlaybackPosition {
    public int position;
    public int duration;
}
