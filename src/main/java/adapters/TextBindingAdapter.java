package adapters;

import android.text.Spanned;
import android.widget.TextView;

/** The text adapter of the bindings: sets a text only when it differs from the shown one. */
public final class TextBindingAdapter {
    private TextBindingAdapter() {
    }

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            // Spans count too: an equal Spanned keeps the shown text.
            if (text.equals(oldText)) {
                return;
            }
        } else if (!haveContentsChanged(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    private static boolean haveContentsChanged(CharSequence first, CharSequence second) {
        if ((first == null) != (second == null)) {
            return true;
        }
        if (first == null) {
            return false;
        }
        int length = first.length();
        if (length != second.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (first.charAt(i) != second.charAt(i)) {
                return true;
            }
        }
        return false;
    }
}
