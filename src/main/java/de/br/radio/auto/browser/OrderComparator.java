/*
 * Sorts station items by the integer rank each station id has in a shared map, so a list follows
 * the order the map defines. compare gets an id from each of the two items in the way mode
 * selects, looks up both ranks, and passes them to Kotlin's compareValues, which treats null as
 * smaller than any rank.
 */
package de.br.radio.auto.browser;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.comparisons.ComparisonsKt;

import de.br.radio.audio.prefs.StationType;

import fragment.Station;

import java.util.Comparator;
import java.util.LinkedHashMap;

/** Orders items by the rank their station id has in the given map; the mode selects the item type. */
public final class OrderComparator implements Comparator {
    /**
     * 0 and any value above 2 compare StationType items, 1 compares MutableLiveData holders of
     * Station, and 2 compares LiveData holders of Station.
     */
    public final int mode;
    /**
     * Station id to rank; the map is stored as given, so later changes to it change the ordering.
     */
    public final LinkedHashMap ranks;

    public OrderComparator(LinkedHashMap linkedHashMap, int mode) {
        this.mode = mode;
        this.ranks = linkedHashMap;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0: {
                LinkedHashMap rankMap = this.ranks;
                // Example: ranks {a=0, b=1} make compare(a, b) negative, so a sorts first; an id
                // absent from the map gives null and sorts before every ranked item.
                return ComparisonsKt.compareValues((Integer) rankMap.get(((StationType) first).getId()), (Integer) rankMap.get(((StationType) second).getId()));
            }
            case 1: {
                MutableLiveData firstLiveData = (MutableLiveData) first;
                Station firstStation = (Station) firstLiveData.getValue();
                String secondId = null;
                // A holder with no Station yet looks up a null id, which gets the rank stored
                // under a null key, or null if there is none.
                String firstId = firstStation != null ? firstStation.getId() : null;
                LinkedHashMap rankMap = this.ranks;
                Integer firstRank = (Integer) rankMap.get(firstId);
                Station secondStation = (Station) ((MutableLiveData) second).getValue();
                if (secondStation != null) {
                    secondId = secondStation.getId();
                }
                // An id missing from the map passes a null rank straight to compareValues.
                return ComparisonsKt.compareValues(firstRank, (Integer) rankMap.get(secondId));
            }
            // Same lookup as mode 1, but it accepts any LiveData, not only MutableLiveData.
            case 2: {
                LiveData firstLiveData = (LiveData) first;
                Station firstStation = (Station) firstLiveData.getValue();
                String secondId = null;
                String firstId = firstStation != null ? firstStation.getId() : null;
                LinkedHashMap rankMap = this.ranks;
                Integer firstRank = (Integer) rankMap.get(firstId);
                Station secondStation = (Station) ((LiveData) second).getValue();
                if (secondStation != null) {
                    secondId = secondStation.getId();
                }
                return ComparisonsKt.compareValues(firstRank, (Integer) rankMap.get(secondId));
            }
            // Same as mode 0, so an unexpected mode still treats both items as StationType.
            default: {
                LinkedHashMap rankMap = this.ranks;
                return ComparisonsKt.compareValues((Integer) rankMap.get(((StationType) first).getId()), (Integer) rankMap.get(((StationType) second).getId()));
            }
        }
    }
}
