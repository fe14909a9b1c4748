package de.br.radio.data.util;

/**
 * Immutable configuration of this strategy.
 */
public final class EventWindowConfig {
  /** The preferred number of previous broadcast events in the returned window. */
  public final int preferredPreviousEventsCount;

  /** The preferred number of next broadcast events in the returned window. */
  public final int preferredNextEventsCount;

  /** Time frame in hours. */
  public final int timeFrameInHours;

  /**
   * This is the only constructor, so every instance has three previous events, three next events
   * and a two-hour frame, and all instances are equal.
   */
  public EventWindowConfig() {
    preferredPreviousEventsCount = 3;
    preferredNextEventsCount = 3;
    timeFrameInHours = 2;
  }

  @Override
  public final String toString() {
    return new StringBuilder("Config(preferredPreviousEventsCount=")
        .append(preferredPreviousEventsCount)
        .append(", preferredNextEventsCount=")
        .append(preferredNextEventsCount)
        .append(", timeFrameInHours=")
        .append(timeFrameInHours)
        .append(")")
        .toString();
  }

  /**
   * Compares the same three fields that hashCode mixes, so equal configs hash alike.
   */
  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof EventWindowConfig)) {
      return false;
    }
    EventWindowConfig config = (EventWindowConfig) other;
    if (preferredPreviousEventsCount != config.preferredPreviousEventsCount) {
      return false;
    }
    if (preferredNextEventsCount != config.preferredNextEventsCount) {
      return false;
    }
    return timeFrameInHours == config.timeFrameInHours;
  }

  @Override
  public final int hashCode() {
    // With the defaults: (3 * 31 + 3) * 31 + 2 = 2978.
    return (preferredPreviousEventsCount * 31 + preferredNextEventsCount) * 31 + timeFrameInHours;
  }
}
