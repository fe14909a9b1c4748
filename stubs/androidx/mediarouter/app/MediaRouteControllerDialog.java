package androidx.mediarouter.app;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** Stand-in for androidx.mediarouter (not served): the controller dialog of a connected route. */
public class MediaRouteControllerDialog extends AppCompatDialog {
    public MediaRouteControllerDialog(Context context) { this(context, 0); }

    public MediaRouteControllerDialog(Context context, int theme) { super(context, theme); }
}
