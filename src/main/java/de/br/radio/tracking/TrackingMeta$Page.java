package de.br.radio.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import app.util6.AppUtils;

/**
 * page name tracking identifiers
 * Use a hierarchical structure to increase data granularity and drill down capabilities
 */
public enum TrackingMeta$Page {
    /**
     * Overview is nested as "station/overview", while the Station* entries carry bare names like
     * "live".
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
    /**
     * Settings pages nest under "app/settings/", and the other app pages sit directly under
     * "app/".
     */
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
    public static final AppUtils Companion = new AppUtils();
    private final String pageName;

    TrackingMeta$Page(String pageName) {
        this.pageName = pageName;
    }

    public final String getPageName() {
        return pageName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
