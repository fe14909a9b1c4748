package de.br.radio.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Visible view or screen where a user triggered an action
 */
public enum TrackingMeta$SourceView {
    TimelineArea("timeline_area"),
    /**
     * Shares "live_button" with MediaAction.LiveButton.
     */
    LiveButton("live_button"),
    Notification("notification"),
    /**
     * Written "stickyplayer" without an underscore, unlike the other multi-word values.
     */
    StickyPlayer("stickyplayer"),
    PlayerPlaylist("player_playlist"),
    /**
     * BottomSheet is "player_bottom_sheet", while Gallery below is "bottom_sheet_gallery".
     */
    BottomSheet("player_bottom_sheet"),
    Gallery("bottom_sheet_gallery"),
    StationOverview("station_overview"),
    StationLive("station_live"),
    Program("program"),
    ProgramDetail("program_detail"),
    AlarmClock("alarm_clock"),
    SleepTimer("sleep_timer"),
    Settings("settings"),
    PlayerAndroidAuto("player_android_auto"),
    OnTaskRemoved("on_task_removed"),
    AppWidget("app_widget"),
    MigrationLayer("migration_layer");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String viewName;

    TrackingMeta$SourceView(String viewName) {
        this.viewName = viewName;
    }

    public final String getViewName() {
        return viewName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
