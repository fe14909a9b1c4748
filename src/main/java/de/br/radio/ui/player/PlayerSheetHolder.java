/*
 * Holds a final reference to a PlayerSheetFragment, set once at construction.
 */
package de.br.radio.ui.player;

public final class PlayerSheetHolder {
  public final PlayerSheetFragment fragment;

  public PlayerSheetHolder(PlayerSheetFragment fragment) {
    this.fragment = fragment;
  }
}
