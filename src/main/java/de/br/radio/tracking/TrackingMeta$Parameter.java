package de.br.radio.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Parameters are utilized to collect additional information including the user's behavior on the
 * pushed item, together with information linked to the user which drives data granularity and
 * analysis of your SDK tracking.
 */
public enum TrackingMeta$Parameter {
    /**
     * StaticProperty takes its keys from these first three names, so changing these strings also
     * changes its keys.
     */
    ProductOwner("product_owner"),
    ProductFamily("product_family"),
    ProductPlatform("product_platform"),

    DateISO("date_iso"),
    DateUnix("date_unix"),

    BroadcastEventId("broadcast_event_id"),
    BroadcastService("broadcast_service"),
    BroadcastChannel("broadcast_channel"),
    BroadcastSlug("broadcast_slug"),

    /**
     * Player parameters use the "av_" prefix. The constant names differ from the strings, for
     * example StickyPlayerState maps to "av_player".
     */
    MediaContentId("av_content_id"),
    StickyPlayerState("av_player"),
    PlayerType("av_player_app_type"),
    AppStatus("av_player_app_usage_status"),

    CursorPositionISO("cursor_position_iso"),
    CursorPositionUnix("cursor_position_unix"),
    HeartbeatCursorPositionISO("heartbeat_cursor_position_iso"),
    HeartbeatCursorPositionUnix("heartbeat_cursor_position_unix"),

    MediaEventSourceView("av_player_source"),
    SourceView("source_view"),
    /**
     * "playback_speed" also appears as an action value in MediaAction and ContextualAction.
     */
    PlaybackSpeedRatio("playback_speed"),
    /**
     * The three action parameters map to "event_action", "event_label" and "event_value".
     */
    ActionType("event_action"),
    ActionLabel("event_label"),
    ActionValue("event_value"),
    LegacyUserId("legacy_user_id");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String paramName;

    TrackingMeta$Parameter(String paramName) {
        this.paramName = paramName;
    }

    public final String getParamName() {
        return paramName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
