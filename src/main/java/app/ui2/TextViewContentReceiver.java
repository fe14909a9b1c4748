/*
 * Inserts received content into a TextView's editable text. onReceiveContent returns the payload
 * untouched when its source is 2. Otherwise it converts each clip item to text: the first replaces
 * the current selection, each later one goes at the selection end after a newline, and null is
 * returned.
 */
package app.ui2;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.f_2;
import androidx.core.view.g_2;

public final class TextViewContentReceiver {

    public static g_2 onReceiveContent(View view, g_2 payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        if (payload.a.getSource() == 2) {
            return payload;
        }
        f_2 impl = payload.a;
        ClipData clip = impl.c();
        int flags = impl.h();
        TextView textView = (TextView) view;
        // The first item replaces the selection, later items are appended on new lines.
        boolean didFirst = false;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence itemText;
            // Flag bit 1 asks for plain text, so spans are dropped by converting to String;
            // without it, styled text is kept.
            if ((flags & 1) != 0) {
                itemText = clip.getItemAt(i).coerceToText(context);
                if (itemText instanceof Spanned) {
                    itemText = itemText.toString();
                }
            } else {
                itemText = clip.getItemAt(i).coerceToStyledText(context);
            }
            // Items that yield no text are skipped and do not count as the first item.
            if (itemText == null) {
                continue;
            }
            if (!didFirst) {
                int selStart = Selection.getSelectionStart(editable);
                int selEnd = Selection.getSelectionEnd(editable);
                // The selection ends are ordered and floored at 0, so a missing selection (-1)
                // becomes an insert at 0 and a backwards selection 8..3 becomes 3..8.
                int start = Math.max(0, Math.min(selStart, selEnd));
                int end = Math.max(0, Math.max(selStart, selEnd));
                // The cursor is collapsed to the end of the range before replacing; later items
                // are inserted at the selection end.
                Selection.setSelection(editable, end);
                editable.replace(start, end, itemText);
                didFirst = true;
            } else {
                editable.insert(Selection.getSelectionEnd(editable), "\n");
                editable.insert(Selection.getSelectionEnd(editable), itemText);
            }
        }
        return null;
    }
}
