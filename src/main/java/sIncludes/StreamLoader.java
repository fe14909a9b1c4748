/*
 * run() starts a worker thread that reads the stream title over HTTP, posts the comparison with
 * the last title to the handler, and schedules run() again after the interval. Each run() replaces
 * worker, and a worker posts only while it is still the current one and cancel() has not been
 * called. lastTitle is read and written only inside posted runnables, so only on the handler's
 * thread.
 */
package sIncludes;

import android.os.Handler;

import java.io.InputStream;
import java.net.HttpURLConnection;

import app.cast.player.MetadataCallback;
import media.MediaItem;
import stream.UrlHolder;

/**
 * Polls the ICY metadata of a stream while it plays on a Cast device (the local player reads it
 * from the stream itself). When the stream title changes, the callback runs on the handler's
 * thread. Polling repeats every POLL_INTERVAL_MS until cancel().
 */
public final class StreamLoader implements Runnable {
    public static final long POLL_INTERVAL_MS = 30_000L;

    public Handler handler;
    public MetadataCallback callback;
    public Object urlHolder;
    public MediaItem item;
    private volatile Thread worker;
    private volatile boolean cancelled;
    private String lastTitle;

    public void cancel() {
        // The worker checks and reschedules under this same lock (this inside its lambda is the
        // loader), so it either sees the flag or has already posted its next run, which
        // removeCallbacks below then drops.
        synchronized (this) {
            cancelled = true;
        }
        Thread t = worker;
        if (t != null) {
            t.interrupt();
        }
        worker = null;
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        // Because run() clears the flag, posting it again after cancel() resumes polling.
        cancelled = false;
        final UrlHolder holder = (UrlHolder) urlHolder;
        if (holder == null || holder.url == null) {
            return;
        }
        Thread t = new Thread(() -> {
            String title = readStreamTitle(holder);
            // A worker replaced by a later run() posts nothing.
            if (cancelled || handler == null || worker != Thread.currentThread()) {
                return;
            }
            handler.post(() -> {
                if (title != null && !title.equals(lastTitle)) {
                    lastTitle = title;
                    if (callback != null) {
                        callback.onMetadataChanged();
                    }
                }
            });
            synchronized (this) {
                if (!cancelled && worker == Thread.currentThread()) {
                    handler.postDelayed(this, POLL_INTERVAL_MS);
                }
            }
        }, "StreamLoader");
        worker = t;
        t.start();
    }

    /** Reads the first ICY metadata block of the stream and returns its StreamTitle, or null. */
    static String readStreamTitle(UrlHolder holder) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) holder.url.openConnection();
            connection.setRequestProperty("Icy-MetaData", "1");
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            String metaInt = connection.getHeaderField("icy-metaint");
            if (metaInt == null) {
                return null;
            }
            // icy-metaint is the number of audio bytes before each metadata block; a non-numeric
            // value throws and ends in null through the catch.
            int interval = Integer.parseInt(metaInt.trim());
            InputStream in = connection.getInputStream();
            long skipped = 0;
            // skip() may return 0 before the stream ends, so reading one byte tells the end of the
            // stream apart from a slow stream.
            while (skipped < interval) {
                long n = in.skip(interval - skipped);
                if (n <= 0) {
                    if (in.read() < 0) return null;
                    n = 1;
                }
                skipped += n;
            }
            // The length byte counts 16-byte units: a byte of 2 means 32 bytes of metadata. A byte
            // of 0 means the block is empty, and end of stream (-1) gives -16; both return null.
            int length = in.read() * 16;
            if (length <= 0) {
                return null;
            }
            byte[] buffer = new byte[length];
            int read = 0;
            while (read < length) {
                int n = in.read(buffer, read, length - read);
                if (n < 0) break;
                read += n;
            }
            String meta = new String(buffer, 0, read, "UTF-8");
            // For example, StreamTitle='Song';StreamUrl=''; yields Song; without a closing quote
            // and semicolon the rest is returned, trimmed.
            int start = meta.indexOf("StreamTitle='");
            if (start < 0) {
                return null;
            }
            start += "StreamTitle='".length();
            int end = meta.indexOf("';", start);
            return end >= 0 ? meta.substring(start, end) : meta.substring(start).trim();
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
