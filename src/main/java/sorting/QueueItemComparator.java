package sorting;

import android.support.v4.media.session.MediaSessionCompat;

import java.util.Comparator;

/** Orders session queue items by queue id, highest first. */
public final class QueueItemComparator implements Comparator<MediaSessionCompat.QueueItem> {
    @Override
    public int compare(MediaSessionCompat.QueueItem a, MediaSessionCompat.QueueItem b) {
        return Long.compare(b.getQueueId(), a.getQueueId());
    }
}
