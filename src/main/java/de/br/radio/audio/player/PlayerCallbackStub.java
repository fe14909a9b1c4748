/*
 * A QueueObserver with no members, so it keeps whatever behaviour the interface defines.
 */
package de.br.radio.audio.player;

import app.cast.player.QueueObserver;

public final class PlayerCallbackStub implements QueueObserver {
}
