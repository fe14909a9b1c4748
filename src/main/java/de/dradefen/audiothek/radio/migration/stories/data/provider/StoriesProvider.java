/*
 * A process-wide holder of the application context and a lazily built MigrationStoriesStore.
 * getInstance creates the single instance once, using double-checked locking on a volatile field.
 */
package de.dradefen.audiothek.radio.migration.stories.data.provider;

import android.content.Context;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class StoriesProvider {
    public StoriesProvider(Context context) {
        this.context = context;
        // LazyThreadSafetyMode.NONE adds no locking, so config must be first read from a single
        // thread.
        this.config = LazyKt.lazy(LazyThreadSafetyMode.NONE, new AppStoriesProvider2(this));
    }

    /**
     * The field is volatile so that a thread seeing a non-null instance also sees its fields fully
     * set.
     */
    public static volatile StoriesProvider instance;
    public final Context context;
    public final Lazy<MigrationStoriesStore> config;

    /** The one provider of the process, built on first use with the application context. */
    public static StoriesProvider getInstance(Context context) {
        StoriesProvider provider = instance;
        if (provider == null) {
            synchronized (StoriesProvider.class) {
                provider = instance;
                if (provider == null) {
                    // The application context is stored instead of the caller's, so the shared
                    // instance never keeps an activity alive.
                    provider = new StoriesProvider(context.getApplicationContext());
                    instance = provider;
                }
            }
        }
        return provider;
    }

}
