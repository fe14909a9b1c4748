package androidx.mediarouter.app;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;
import androidx.mediarouter.media.MediaRouter;

/**
 * Stand-in for androidx.mediarouter (not served): the controller dialog of the connected route,
 * titled with its name, with one action that stops casting (unselects the route) and closes.
 */
public class MediaRouteControllerDialog extends AppCompatDialog {
    public MediaRouteControllerDialog(Context context) { this(context, 0); }

    public MediaRouteControllerDialog(Context context, int theme) { super(context, theme); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MediaRouter router = MediaRouter.getInstance(getContext());
        setTitle(router.getSelectedRoute().getName());
        Button stop = new Button(getContext());
        stop.setText("Stop casting");
        stop.setOnClickListener(v -> {
            router.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
            dismiss();
        });
        setContentView(stop);
    }
}
