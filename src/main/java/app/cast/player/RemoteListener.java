package app.cast.player;

/** Listener for remote-control (notification, headset) actions, used for tracking. */
public interface RemoteListener {
}
