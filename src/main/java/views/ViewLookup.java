package views;

import android.view.View;
import android.view.ViewGroup;

/** Child lookup of the plain view bindings. */
public final class ViewLookup {
    private ViewLookup() {
    }

    /** Returns the first view with {@code id} below the direct children of {@code rootView}, or null. */
    public static View findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
