package de.br.radio.audio.player;

/**
 * Declares no members.
 */
public interface PlayerContract {
}
