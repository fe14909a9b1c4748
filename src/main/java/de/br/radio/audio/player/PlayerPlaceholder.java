/*
 * Has only an empty public constructor, so its instances carry no state.
 */
package de.br.radio.audio.player;

public final class PlayerPlaceholder {

    public PlayerPlaceholder() {

    }
}
