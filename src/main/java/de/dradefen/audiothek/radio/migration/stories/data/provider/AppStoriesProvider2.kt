package de.dradefen.audiothek.radio.migration.stories.data.provider

import kotlin.jvm.internal.Lambda

/* Lazily creates the migration stories store for the owning provider. */
internal class AppStoriesProvider2(
    val storiesProvider: StoriesProvider
) : Lambda<MigrationStoriesStore>(0), () -> MigrationStoriesStore {

    /**
     * Every invocation builds a new store, so the saved JSON is read again each time.
     */
    override fun invoke(): MigrationStoriesStore {
        return MigrationStoriesStore(storiesProvider.context)
    }
}
