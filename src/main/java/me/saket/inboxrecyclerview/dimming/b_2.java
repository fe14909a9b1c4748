/*
 * Abstract hook with three operations: one draws onto a Canvas, one receives the recycler view and
 * expanded page, one takes nothing.
 */
package me.saket.inboxrecyclerview.dimming;

import android.graphics.Canvas;

import me.saket.inboxrecyclerview.InboxRecyclerView;
import me.saket.inboxrecyclerview.page.ExpandablePageLayout;

public abstract class b_2 {

    public abstract void a(Canvas canvas);

    public abstract void b(InboxRecyclerView recyclerView, ExpandablePageLayout expandedPageLayout);

    public abstract void c();
}
