package androidx.mediarouter.app;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.mediarouter (not served): the route chooser dialog. It lists the routes
 * other than the speaker that match its selector, by name; picking one selects it and closes.
 */
public class MediaRouteChooserDialog extends AppCompatDialog {
    private MediaRouteSelector selector = MediaRouteSelector.EMPTY;
    private final List<MediaRouter.RouteInfo> routes = new ArrayList<>();

    public MediaRouteChooserDialog(Context context) { this(context, 0); }

    public MediaRouteChooserDialog(Context context, int theme) { super(context, theme); }

    public void setRouteSelector(MediaRouteSelector selector) { this.selector = selector; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Cast to");
        final MediaRouter router = MediaRouter.getInstance(getContext());
        List<String> names = new ArrayList<>();
        // The list is built once here and never updated, unlike androidx.mediarouter, whose
        // chooser registers a router callback and refreshes and sorts its routes.
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            if (!route.isDefault() && route.matchesSelector(selector)) {
                routes.add(route);
                names.add(route.getName());
            }
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            router.selectRoute(routes.get(position));
            dismiss();
        });
        setContentView(list);
    }
}
