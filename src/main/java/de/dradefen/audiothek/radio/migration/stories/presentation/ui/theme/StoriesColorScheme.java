/*
 * Holds eleven named colors of the stories theme. Each long is wrapped in an r_2, passed through
 * u_2.A and kept in an e0_2 field. Three getters, for primary, tertiary and surface, read the
 * stored value back as a raw long; the other eight colors are reached only through their fields.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme;

import androidx.compose.runtime.M0_2;
import androidx.compose.runtime.e0_2;
import androidx.compose.runtime.u_2;
import androidx.compose.ui.graphics.r_2;

public final class StoriesColorScheme {
    public StoriesColorScheme(long background, long surface, long onSurface, long primaryVariant, long primary, long onPrimary, long secondary, long onSecondary, long error, long tertiary, long onTertiary) {
        // Every color goes through the same call, so all eleven fields share one type.
        this.background = u_2.A(new r_2(background));
        this.surface = u_2.A(new r_2(surface));
        this.onSurface = u_2.A(new r_2(onSurface));
        this.primaryVariant = u_2.A(new r_2(primaryVariant));
        this.primary = u_2.A(new r_2(primary));
        this.onPrimary = u_2.A(new r_2(onPrimary));
        this.secondary = u_2.A(new r_2(secondary));
        this.onSecondary = u_2.A(new r_2(onSecondary));
        this.error = u_2.A(new r_2(error));
        this.tertiary = u_2.A(new r_2(tertiary));
        this.onTertiary = u_2.A(new r_2(onTertiary));
    }

    public final e0_2 background;
    public final e0_2 surface;
    public final e0_2 onSurface;
    public final e0_2 primaryVariant;
    public final e0_2 primary;
    public final e0_2 onPrimary;
    public final e0_2 secondary;
    public final e0_2 onSecondary;
    public final e0_2 error;
    public final e0_2 tertiary;
    public final e0_2 onTertiary;

    public final long getPrimary() {
        // The value is read back by casting to M0_2, calling getValue, casting the result to r_2
        // and taking its a field. A field of another type would throw ClassCastException.
        return ((r_2)((M0_2)this.primary).getValue()).a;
    }

    public final long getTertiary() {
        return ((r_2)((M0_2)this.tertiary).getValue()).a;
    }

    public final long getSurface() {
        return ((r_2)((M0_2)this.surface).getValue()).a;
    }
}
