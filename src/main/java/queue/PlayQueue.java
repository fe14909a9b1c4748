package queue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import media.MediaItem;

/** The player queue: items, the index of the current one and optional queue observers. */
public final class PlayQueue {

    public ArrayList<MediaItem> items = new ArrayList<>();
    public int currentIndex = 0;
    /** Observers that take over previous/next; null while none is registered. */
    public LinkedList observers;
    /** Whether the end of an item advances to the next one. */
    public boolean skippingEnabled = true;

    public MediaItem getCurrent() {
        return currentIndex >= 0 && currentIndex < items.size() ? items.get(currentIndex) : null;
    }

    public MediaItem getCurrentItem() { return getCurrent(); }

    public MediaItem current() { return getCurrent(); }

    public boolean hasCurrent() { return getCurrent() != null; }

    public boolean hasItems() { return !items.isEmpty(); }

    public boolean hasNext() { return currentIndex + 1 < items.size(); }

    public boolean hasPrevious() { return currentIndex > 0 && currentIndex - 1 < items.size(); }

    public void clear() {
        items.clear();
        currentIndex = 0;
    }

    /** Back to the first item. */
    public void reset() { currentIndex = 0; }

    public List<MediaItem> queue() { return items; }

    public List<MediaItem> getItems() { return items; }

    public LinkedList getObservers() { return observers; }

    public boolean isActive() { return skippingEnabled; }

    public boolean isSkippingEnabled() { return skippingEnabled; }
}
