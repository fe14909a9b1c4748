/*
 * Defines the fixed tracking vocabulary: each nested enum ties one concept (page, event,
 * parameter, action, view, state) to the exact string the analytics tracker receives. Every enum
 * follows one pattern: a constructor stores the string in a final field, a getter returns it, and
 * getEntries returns a list of the constants built once when the class loads. Nothing here changes
 * after initialization, so the constants can be read from any thread. StaticProperty reuses the
 * Parameter keys, and Page can put a prefix in front of its names.
 */
package de.br.radio.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Tracking vocabulary: the pages, events, parameters and values sent to the analytics tracker.
 */
public final class TrackingMeta {

    /**
     * App status
     * This states are important to define if a user is active in the foreground or background
     */
    public enum AppStatus {
        /**
         * The string in parentheses is what gets reported; the constant name is only used inside
         * the app, so renaming a constant leaves the tracked value unchanged, while editing the
         * string changes it.
         */
        Foreground("foreground"),
        Background("background");

        /**
         * Built once during class initialization from values(), in declaration order. getEntries
         * hands back this same list on every call, whereas values() copies the array each time.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        /**
         * Assigned only in the constructor and final, so each constant's reported string is fixed
         * for the life of the process.
         */
        private final String statusName;

        AppStatus(String statusName) {
            this.statusName = statusName;
        }

        public final String getStatusName() {
            return statusName;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Contextual actions
     * Played action by a user
     */
    public enum ContextualAction {
        /**
         * These strings are not unique across the vocabulary: "playback_speed" here is also used
         * by MediaAction.PlaybackSpeed and by the Parameter.PlaybackSpeedRatio key. Only the field
         * that carries a value tells them apart.
         */
        SkipForwardCustomize("skip_forward_customize"),
        SkipBackwardCustomize("skip_backward_customize"),
        PlaybackSpeedCustomize("playback_speed"),
        RegionalStreamsChange("regional_streams_change"),
        AlarmClockSet("alarm_clock_set"),
        AlarmClockCancel("alarm_clock_cancel"),
        SleepTimerSet("sleep_timer_set"),
        SleepTimerCancel("sleep_timer_cancel");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String actionName;

        ContextualAction(String actionName) {
            this.actionName = actionName;
        }

        public final String getActionName() {
            return actionName;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Events represents the broad category of interactions or impressions the user will trigger and
     * represents granular details about what the tracking request is for. This value is
     * case-sensitive.
     */
    public enum Event {
        /**
         * Event strings use dotted names such as "page.display", unlike the snake_case strings in
         * the other enums, and are passed on with their case unchanged.
         */
        PageView("page.display"),
        ContextualCustomize("app.customize"),
        ContextualInteraction("app.interaction");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String eventName;

        Event(String eventName) {
            this.eventName = eventName;
        }

        public final String getEventName() {
            return eventName;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Label
     */
    public enum Label {
        Analog("analog"),
        Dialog("dialog");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String labelName;

        Label(String labelName) {
            this.labelName = labelName;
        }

        public final String getLabelName() {
            return labelName;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Media actions
     * User interaction or action on button elements
     */
    public enum MediaAction {
        /**
         * LiveButton sends "live_button", the same string as SourceView.LiveButton. The same text
         * therefore means an action in one field and a source view in another.
         */
        LiveButton("live_button"),
        NewsButton("news_button"),
        WeatherButton("weather_button"),
        TrafficButton("traffic_button"),
        ForwardButton("skip_forward"),
        BackwardButton("skip_backward"),
        JumpMark("select_jump_mark"),
        TimelineBubble("select_cursor_element"),
        PlaylistElement("select_audio_element"),
        PlayButton("play_button"),
        MediaUpdate("media_update"),
        PlaybackSpeed("playback_speed");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String actionName;

        MediaAction(String actionName) {
            this.actionName = actionName;
        }

        public final String getActionName() {
            return actionName;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * page name tracking identifiers
     * Use a hierarchical structure to increase data granularity and drill down capabilities
     */
    public enum Page {
        /**
         * Overview and the app/... pages already carry a full slash path. The station pages
         * (StationLive through StationContact) hold a single segment that is meant to go after a
         * prefix through withPageName.
         */
        Overview("station/overview"),
        Player("player"),
        StationLive("live"),
        StationProgram("program"),
        StationShow("show"),
        StationHighlights("highlights"),
        StationDiscover("discover"),
        StationNews("news"),
        StationContact("contact"),
        Settings("app/settings"),
        SettingsStreams("app/settings/streams"),
        SettingsStationSort("app/settings/station-sort"),
        SettingsAlarm("app/settings/alarm"),
        Version("app/version"),
        Help("app/help"),
        Imprint("app/imprint"),
        Privacy("app/privacy"),
        Credits("app/credits"),
        OpenSource("app/open-source");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String pageName;

        Page(String pageName) {
            this.pageName = pageName;
        }

        public final String getPageName() {
            return pageName;
        }

        /** The page name under a prefix such as a station slug: "prefix/pageName". */
        public static String withPageName(Page page, String prefix) {
            // Plain string concatenation with one slash. For example, StationLive with prefix
            // "bayern1" yields "bayern1/live". A null prefix yields "null/live", and a null page
            // throws a NullPointerException when pageName is read.
            return prefix + "/" + page.pageName;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Parameters are utilized to collect additional information including the user's behavior on the
     * pushed item, together with information linked to the user which drives data granularity and
     * analysis of your SDK tracking.
     */
    public enum Parameter {
        /**
         * Each constant holds the key of one tracked parameter. Parameters come in pairs such as
         * DateISO and DateUnix, or the cursor and heartbeat cursor positions, each with its own
         * ISO and Unix key, so each format is sent under a separate key.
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

        MediaContentId("av_content_id"),
        StickyPlayerState("av_player"),
        PlayerType("av_player_app_type"),
        /**
         * This constant shares its name with the nested AppStatus enum. Parameter.AppStatus is the
         * key, while AppStatus.Foreground and AppStatus.Background are the enum's own constants.
         */
        AppStatus("av_player_app_usage_status"),

        CursorPositionISO("cursor_position_iso"),
        CursorPositionUnix("cursor_position_unix"),
        HeartbeatCursorPositionISO("heartbeat_cursor_position_iso"),
        HeartbeatCursorPositionUnix("heartbeat_cursor_position_unix"),

        MediaEventSourceView("av_player_source"),
        SourceView("source_view"),
        PlaybackSpeedRatio("playback_speed"),
        ActionType("event_action"),
        ActionLabel("event_label"),
        ActionValue("event_value"),
        /**
         * This is the last constant, so the semicolon ends the list. Any new key has to go above
         * it, with a comma after the previous entry.
         */
        LegacyUserId("legacy_user_id");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String paramName;

        Parameter(String paramName) {
            this.paramName = paramName;
        }

        public final String getParamName() {
            return paramName;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * player types
     */
    public enum PlayerType {
        /**
         * Automotive sends "auto", not its own name, so the reported value cannot be guessed from
         * the constant name.
         */
        Mobile("mobile"),
        Automotive("auto");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String typeName;

        PlayerType(String typeName) {
            this.typeName = typeName;
        }

        public final String getTypeName() {
            return typeName;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Visible view or screen where a user triggered an action
     */
    public enum SourceView {
        /**
         * LiveButton appears both here and in MediaAction. Which one is meant depends on whether
         * it fills the source view parameter or the action field.
         */
        TimelineArea("timeline_area"),
        LiveButton("live_button"),
        Notification("notification"),
        StickyPlayer("stickyplayer"),
        PlayerPlaylist("player_playlist"),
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

        SourceView(String viewName) {
            this.viewName = viewName;
        }

        public final String getViewName() {
            return viewName;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * static properties of individual sdk tracking configurations
     */
    public enum StaticProperty {
        /**
         * The keys come from Parameter's getters, which loads the Parameter enum while this one
         * initializes. Changing a Parameter key therefore changes the key of the matching static
         * property too; the values "BR", "Radio" and "Android" are fixed here.
         */
        ProductOwner(Parameter.ProductOwner.getParamName(), "BR"),
        ProductFamily(Parameter.ProductFamily.getParamName(), "Radio"),
        ProductPlatform(Parameter.ProductPlatform.getParamName(), "Android");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String paramName;
        private final String paramValue;

        StaticProperty(String paramName, String paramValue) {
            // Unlike the other enums, each constant stores a key and a value, so it can be applied
            // as a complete parameter without further lookup.
            this.paramName = paramName;
            this.paramValue = paramValue;
        }

        public final String getParamName() {
            return paramName;
        }

        public final String getParamValue() {
            return paramValue;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * states
     */
    public enum StickyPlayerState {
        Fullscreen("fullscreen"),
        Midi("midi"),
        /**
         * Sticky reports "mini", not "sticky". To change what is tracked, edit the string and
         * leave the constant name as it is.
         */
        Sticky("mini"),
        /**
         * None is a real constant with the string "none", so a missing player state is reported as
         * a value rather than left out.
         */
        None("none");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String stateName;

        StickyPlayerState(String stateName) {
            this.stateName = stateName;
        }

        public final String getStateName() {
            return stateName;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }
}
