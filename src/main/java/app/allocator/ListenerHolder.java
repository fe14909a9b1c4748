/*
 * Pairs a Handler with an AnalyticsCollector listener, plus a mutable released flag that starts
 * out false.
 */
package app.allocator;

import android.os.Handler;

import app.ui.compat.AnalyticsCollector;

public final class ListenerHolder {

    public final Handler handler;
    public final AnalyticsCollector listener;
    public boolean released;

    public ListenerHolder(Handler handler, AnalyticsCollector listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
