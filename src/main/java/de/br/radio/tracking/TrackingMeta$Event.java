package de.br.radio.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Events represents the broad category of interactions or impressions the user will trigger and
 * represents granular details about what the tracking request is for. This value is
 * case-sensitive.
 */
public enum TrackingMeta$Event {
    /**
     * Constant names differ from the strings: PageView maps to "page.display", and both contextual
     * events share the "app." prefix.
     */
    PageView("page.display"),
    ContextualCustomize("app.customize"),
    ContextualInteraction("app.interaction");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String eventName;

    TrackingMeta$Event(String eventName) {
        this.eventName = eventName;
    }

    public final String getEventName() {
        return eventName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
