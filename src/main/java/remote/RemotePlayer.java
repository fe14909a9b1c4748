package remote;

/** Marker for players that play on a remote (Cast) device. */
public interface RemotePlayer {
}
