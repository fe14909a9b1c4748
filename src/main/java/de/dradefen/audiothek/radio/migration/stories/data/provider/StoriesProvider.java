package de.dradefen.audiothek.radio.migration.stories.data.provider;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.n_2;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class StoriesProvider {
    public StoriesProvider(Context context) {
        this.context = context;
        // LazyThreadSafetyMode.NONE adds no locking, so config must not be first read from two
        // threads at once.
        this.config = LazyKt.lazy(LazyThreadSafetyMode.NONE, new AppStories$provider$2(this));
    }

    /**
     * Volatile so a newly set instance is visible to other threads.
     */
    public static volatile StoriesProvider instance;
    public static final n_2 lock = new n_2(10);
    public final Context context;
    public final Object config;

}
