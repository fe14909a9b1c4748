package androidx.mediarouter.app;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** Stand-in for androidx.mediarouter (not served): the route chooser dialog (no routes to list). */
public class MediaRouteChooserDialog extends AppCompatDialog {
    public MediaRouteChooserDialog(Context context) { this(context, 0); }

    public MediaRouteChooserDialog(Context context, int theme) { super(context, theme); }
}
