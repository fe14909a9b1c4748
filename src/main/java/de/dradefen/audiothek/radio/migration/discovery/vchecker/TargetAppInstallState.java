/*
 * Enumerates three install states of a target app and caches a Kotlin EnumEntries list built once
 * from values().
 */
package de.dradefen.audiothek.radio.migration.discovery.vchecker;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TargetAppInstallState {
    INSTALLED,
    NOT_INSTALLED,
    OLD_VERSION;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

}
