package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaQueueItem;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Cast SDK (play-services-cast-framework is not served): the receiver queue's item ids. */
public class MediaQueue {
    private final List<Integer> itemIds = new ArrayList<>();
    private int nextItemId = 1;

    public int[] getItemIds() {
        int[] ids = new int[itemIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = itemIds.get(i);
        }
        return ids;
    }

    public int getItemCount() { return itemIds.size(); }

    /**
     * Numbers ids from 1 itself; in the Cast SDK the receiver assigns them.
     */
    void add(MediaQueueItem item) { itemIds.add(nextItemId++); }

    void remove(int itemId) { itemIds.remove(Integer.valueOf(itemId)); }

    void clear() { itemIds.clear(); }
}
