package de.dradefen.audiothek.radio.migration.stories.domain

/*
 * The states of a story's media, on StoriesDomainModel: what the player, the image loader and the
 * navigation report for a story id (StoryViewModel.updateMediaState) and what the progress bar, the
 * overlay and the error screen read.
 */
object InitialState : StoriesDomainModel()
object IdleState : StoriesDomainModel()
object LoadingState : StoriesDomainModel()
object BufferingState : StoriesDomainModel()
object PlayingState : StoriesDomainModel()
object PausedState : StoriesDomainModel()
object StoppedState : StoriesDomainModel()
object EndedState : StoriesDomainModel() {
    override fun isFinished() = true
}
object FailedState : StoriesDomainModel()
object ImageLoadedEvent : StoriesDomainModel()
object ImageErrorEvent : StoriesDomainModel()

/** The state a story's overlay and action button read. */
typealias StoryState = StoriesDomainModel

/** The story state the older progress bar keys its effects on. */
typealias StoriesState = StoriesDomainModel
