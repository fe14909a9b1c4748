/*
 * Array sized to the SleepTimer.State constants; no entry is filled here, so every slot stays 0.
 */
package de.br.radio.ui.player;

import de.br.radio.audio.player.SleepTimer;

public abstract class SleepTimerStateSwitchMap {
  public static final int[] $SwitchMap$de$br$radio$audio$player$SleepTimer$State = new int[SleepTimer.State.values().length];
}
