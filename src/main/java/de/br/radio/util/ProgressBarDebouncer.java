package de.br.radio.util;

/**
 * Holds a replaceable listener and a handler set up once at construction.
 */
public abstract class ProgressBarDebouncer {
   public PlaybackSpeedTask listener;
   public final kotlin.d_2 handler;

   public ProgressBarDebouncer() {
      this.handler = kotlin.f_2.c(ProgressBarDebounceImpl$handler$2.c);
   }
}
