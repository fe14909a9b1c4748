/*
 * A lookup table from a SleepTimer$State ordinal to a switch case number. CUSTOM maps to 1, and
 * every other state maps to 0.
 */
package de.br.radio.audio;

import de.br.radio.audio.player.SleepTimer$State;

public abstract class SleepTimerStateSwitchMap {
   public static final int[] $SwitchMap$de$br$radio$audio$player$SleepTimer$State;

   static {
      int[] states = new int[SleepTimer$State.values().length];
      try {
         // If CUSTOM is absent at runtime, its slot stays 0 instead of failing class
         // initialization.
         states[SleepTimer$State.CUSTOM.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
         // constant not present at runtime
      }
      $SwitchMap$de$br$radio$audio$player$SleepTimer$State = states;
   }
}
