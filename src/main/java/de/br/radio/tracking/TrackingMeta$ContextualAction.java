package de.br.radio.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Contextual actions
 * Played action by a user
 */
public enum TrackingMeta$ContextualAction {
    SkipForwardCustomize("skip_forward_customize"),
    SkipBackwardCustomize("skip_backward_customize"),
    /**
     * Reported as "playback_speed", the same string as MediaAction.PlaybackSpeed and
     * Parameter.PlaybackSpeedRatio. Unlike the skip entries, it has no "_customize" suffix.
     */
    PlaybackSpeedCustomize("playback_speed"),
    RegionalStreamsChange("regional_streams_change"),
    AlarmClockSet("alarm_clock_set"),
    AlarmClockCancel("alarm_clock_cancel"),
    SleepTimerSet("sleep_timer_set"),
    SleepTimerCancel("sleep_timer_cancel");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String actionName;

    TrackingMeta$ContextualAction(String actionName) {
        this.actionName = actionName;
    }

    public final String getActionName() {
        return actionName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
