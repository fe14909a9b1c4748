package adapters;

import android.view.View;

/** The bottom-padding adapter of the bindings. */
public final class PaddingBindingAdapter {
    private PaddingBindingAdapter() {
    }

    /** Sets the bottom padding to {@code padding} pixels, rounded to whole pixels; a non-zero size keeps at least one. */
    public static void setPadding(float padding, View view) {
        int pixels = (int) (0.5f + padding);
        if (pixels == 0 && padding != 0f) {
            pixels = padding > 0f ? 1 : -1;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), pixels);
    }
}
