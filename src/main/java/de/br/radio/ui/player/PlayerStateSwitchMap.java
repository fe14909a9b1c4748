/*
 * Maps each StickyPlayerState ordinal to a case number from 1 to 5 for switch statements over that
 * enum; slots that get no entry stay 0.
 */
package de.br.radio.ui.player;

import de.br.radio.audio.player.state.StickyPlayerState;

public abstract class PlayerStateSwitchMap {
  public static final int[] $SwitchMap$de$br$radio$audio$player$state$StickyPlayerState;

  static {
    int[] ordinals = new int[StickyPlayerState.values().length];
    // Each entry is guarded on its own, so a constant missing from the runtime enum raises
    // NoSuchFieldError, which is caught and leaves just that slot at 0.
    try {
      ordinals[StickyPlayerState.CLICKED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[StickyPlayerState.EXPANDED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[StickyPlayerState.COLLAPSED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[StickyPlayerState.DRAGGING.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[StickyPlayerState.CLOSED.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$de$br$radio$audio$player$state$StickyPlayerState = ordinals;
  }
}
