package de.br.radio.ui.preferences;

import de.br.radio.util.ProgressBarDebouncer;

public final class PrefsClickDebouncer extends ProgressBarDebouncer {
  public final PrefsFragment prefsFragment;
  public final long debounceMillis;

  public PrefsClickDebouncer(PrefsFragment prefsFragment) {
    this.prefsFragment = prefsFragment;
    // Fixed at 500 ms. The constructor offers no way to change it.
    this.debounceMillis = 500L;
  }

  /** The wait before the speed change is tracked; the same as debounceMillis. */
  public long getDelayMillis() {
    return debounceMillis;
  }
}
