/*
 * Runnable that, when run, calls expandItem on the stored InboxRecyclerView with the page id and
 * animate flag captured at construction.
 */
package me.saket.inboxrecyclerview;

public final class a_2 implements Runnable {

    public final InboxRecyclerView c;
    public final long d;
    public final boolean e;

    public a_2(InboxRecyclerView recyclerView, long pageId, boolean animate) {
        this.c = recyclerView;
        this.d = pageId;
        this.e = animate;
    }

    @Override
    public final void run() {
        c.expandItem(d, e);
    }
}
