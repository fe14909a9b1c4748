package de.br.radio.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Media actions
 * User interaction or action on button elements
 */
public enum TrackingMeta$MediaAction {
    /**
     * "live_button" is also SourceView.LiveButton's value, so the string alone does not tell
     * action from source.
     */
    LiveButton("live_button"),
    NewsButton("news_button"),
    WeatherButton("weather_button"),
    TrafficButton("traffic_button"),
    /**
     * The skip buttons map to "skip_forward" and "skip_backward", not to "_button" names like the
     * entries above.
     */
    ForwardButton("skip_forward"),
    BackwardButton("skip_backward"),
    JumpMark("select_jump_mark"),
    TimelineBubble("select_cursor_element"),
    PlaylistElement("select_audio_element"),
    PlayButton("play_button"),
    MediaUpdate("media_update"),
    /**
     * Shares "playback_speed" with ContextualAction.PlaybackSpeedCustomize.
     */
    PlaybackSpeed("playback_speed");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String actionName;

    TrackingMeta$MediaAction(String actionName) {
        this.actionName = actionName;
    }

    public final String getActionName() {
        return actionName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
