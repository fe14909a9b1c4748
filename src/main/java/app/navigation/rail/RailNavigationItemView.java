/*
 * A navigation-rail item view that hands the rail's item layout and default icon margin to the
 * Material base class. When it is measured with an unspecified height mode, it takes at least the
 * height carried in the spec.
 */
package app.navigation.rail;

import android.content.Context;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.navigation.NavigationBarItemView;

public final class RailNavigationItemView extends NavigationBarItemView {
    @Override
    public final int getItemDefaultMarginResId() {
        return R.dimen.mtrl_navigation_rail_icon_margin;
    }

    @Override
    public final int getItemLayoutResId() {
        return R.layout.mtrl_navigation_rail_item;
    }

    public RailNavigationItemView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This runs first so that getMeasuredHeight below holds the base class's own result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an unspecified height mode, take at least the height given by the spec
        if (View.MeasureSpec.getMode(heightMeasureSpec) == 0) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            // The width and its state bits are kept. A natural height of 48 against a spec size of
            // 64 gives 64.
            setMeasuredDimension(
                    getMeasuredWidthAndState(),
                    Math.max(getMeasuredHeight(), size));
        }
    }
}
