// Stand-in for kodmap's KmRecyclerView (com.kodmap.library:kmrecyclerviewstickyheader, not served): the app
// uses it as a plain RecyclerView (adapter, layout manager, post, visibility), so it is one, without the
// sticky-header drawing the library adds for adapters that declare header rows.
package com.kodmap.library.kmrecyclerviewstickyheader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class KmRecyclerView extends RecyclerView {
    public KmRecyclerView(Context context) {
        super(context);
    }

    public KmRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KmRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
