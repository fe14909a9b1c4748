/*
 * Pairs a StationType with a raw list of stations; both are set once, and the list reference is
 * kept as given.
 */
package de.br.radio.ui.preferences;

import de.br.radio.audio.prefs.StationType;

import java.util.List;

public final class StationTypeGroup {
  public final StationType stationType;
  public final List stations;

  public StationTypeGroup(StationType stationType, List stations) {
    this.stationType = stationType;
    this.stations = stations;
  }
}
