/*
 * A RemoteListener with no members, so it keeps whatever behaviour the interface defines.
 */
package de.br.radio.audio.player;

import app.cast.player.RemoteListener;

public final class PlayerListenerStub implements RemoteListener {
}
