/*
 * Value object pairing a station id with a list of stream titles; two items are equal when both
 * fields are equal.
 */
package de.br.radio.data.prefs;

import java.util.ArrayList;

public final class StreamBackendItem {
    public final String stationId;
    public final ArrayList<String> streamTitles;

    public StreamBackendItem(String str, ArrayList<String> arrayList) {
        this.stationId = str;
        this.streamTitles = arrayList;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StreamBackendItem)) {
            return false;
        }
        StreamBackendItem streamBackendItem = (StreamBackendItem) other;
        // Both fields must be non-null, because their methods are called directly. List equality
        // depends on order, so the same titles in another order are unequal.
        return this.stationId.equals(streamBackendItem.stationId) && this.streamTitles.equals(streamBackendItem.streamTitles);
    }

    @Override
    public final int hashCode() {
        // Combines the field hashes as 31 times the stationId hash plus the titles hash, so equal
        // items always get equal hashes.
        return this.streamTitles.hashCode() + (this.stationId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "StreamBackendItem(stationId=" + this.stationId + ", streamTitles=" + this.streamTitles + ")";
    }
}
