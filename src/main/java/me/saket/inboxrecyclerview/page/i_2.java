/*
 * An f_2 that ignores movement deltas and forwards the drag flag unchanged to the callback
 * returned by the page's getOnPageRelease.
 */
package me.saket.inboxrecyclerview.page;

public final class i_2 implements f_2 {

    public final StandaloneExpandablePageLayout c;

    public i_2(StandaloneExpandablePageLayout page) {
        this.c = page;
    }

    @Override
    public final void a(float deltaX, float deltaY) {

    }

    @Override
    public final void b(final boolean isStartOrCurrentlyDrag) {
        c.getOnPageRelease().invoke(isStartOrCurrentlyDrag);
    }
}
