package androidx.mediarouter.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.mediarouter.media.MediaRouteSelector;

/** Stand-in for androidx.mediarouter (not served): fragment showing the chooser dialog for its selector. */
public class MediaRouteChooserDialogFragment extends DialogFragment {
    private MediaRouteSelector selector = MediaRouteSelector.EMPTY;

    public MediaRouteSelector getRouteSelector() { return selector; }

    /**
     * The selector is kept only in a field and is lost when the fragment is recreated.
     * androidx.mediarouter keeps it in the fragment's arguments.
     */
    public void setRouteSelector(MediaRouteSelector selector) { this.selector = selector; }

    public MediaRouteChooserDialog onCreateChooserDialog(Context context, Bundle savedInstanceState) {
        return new MediaRouteChooserDialog(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MediaRouteChooserDialog dialog = onCreateChooserDialog(requireContext(), savedInstanceState);
        dialog.setRouteSelector(selector);
        return dialog;
    }
}
