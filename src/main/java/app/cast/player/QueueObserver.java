package app.cast.player;

/** Observer of the player queue that takes over previous/next navigation. */
public interface QueueObserver {
}
