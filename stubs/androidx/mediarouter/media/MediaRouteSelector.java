package androidx.mediarouter.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for androidx.mediarouter (not served): the route categories a UI looks for. */
public final class MediaRouteSelector {
    public static final MediaRouteSelector EMPTY = new MediaRouteSelector(Collections.<String>emptyList());

    private final List<String> controlCategories;

    MediaRouteSelector(List<String> controlCategories) { this.controlCategories = controlCategories; }

    public List<String> getControlCategories() { return controlCategories; }

    public boolean isEmpty() { return controlCategories.isEmpty(); }

    public static final class Builder {
        private final List<String> categories = new ArrayList<>();

        /**
         * A null category is accepted here, unlike androidx.mediarouter, which throws
         * IllegalArgumentException.
         */
        public Builder addControlCategory(String category) {
            if (!categories.contains(category)) categories.add(category);
            return this;
        }

        public MediaRouteSelector build() { return categories.isEmpty() ? EMPTY : new MediaRouteSelector(new ArrayList<>(categories)); }
    }
}
