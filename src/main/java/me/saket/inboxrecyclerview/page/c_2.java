/*
 * Runnable that picks one of two actions on an ExpandablePageLayout, chosen by the mode given at
 * construction.
 */
package me.saket.inboxrecyclerview.page;

import java.lang.reflect.Method;

public final class c_2 implements Runnable {


    public final int c;
    public final ExpandablePageLayout d;

    /**
     * Arguments come layout first, then mode, the reverse of the field order.
     */
    public c_2(ExpandablePageLayout layout1,int mode1) {
        this.c = mode1;
        this.d = layout1;
    }

    @Override
    public final void run() {
        ExpandablePageLayout expandablePageLayout;
        // Mode 0 calls g_2.s with false only while the static ExpandablePageLayout.K is null; any
        // other mode calls j on the layout's y field, then its x field.
        switch (c) {
            case  0:
                expandablePageLayout = this.d;
                if (ExpandablePageLayout.K == null) {
                    com.bumptech.glide.load.engine.bitmap_recycle.g_2.s(expandablePageLayout, false);
                }
                break;
            default:
                    expandablePageLayout = this.d;
                    Method method = ExpandablePageLayout.K;
                   expandablePageLayout.y.j();
                  expandablePageLayout.x.j();
                    break;
        }

    }
}
