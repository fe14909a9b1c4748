/*
 * The same lookup as SleepTimerStateSwitchMap. The array is sized to the number of
 * SleepTimer$State constants, CUSTOM's slot holds 1, and every other slot holds 0.
 */
package de.br.radio.audio;

import de.br.radio.audio.player.SleepTimer$State;

public abstract class SleepTimerStateSwitchTable {
   public static final int[] $SwitchMap$de$br$radio$audio$player$SleepTimer$State;

   static {
      // Sizing by values() makes every state ordinal a valid index.
      int[] states = new int[SleepTimer$State.values().length];
      try {
         states[SleepTimer$State.CUSTOM.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
         // constant not present at runtime
      }
      $SwitchMap$de$br$radio$audio$player$SleepTimer$State = states;
   }
}
