/*
 * Holds the story list, one ExoPlayer per video story, and a media state for each story id, for
 * the stories screen. At construction the stories come from the repository's cache, and getStories
 * can refresh them from a URL on the IO dispatcher. A collector copies every list into Compose
 * state. getPlayer builds a player lazily, with a cache as its data source, and wires its progress
 * and state callbacks back into storiesFlow and updateMediaState. The pause, reset and resume
 * helpers act only on players that already exist for video stories. MediaCache.simpleCache must be
 * set before getPlayer runs for a video.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import cache.MediaCache
import de.dradefen.audiothek.radio.migration.stories.data.repository.AppStoriesRepository
import de.dradefen.audiothek.radio.migration.stories.domain.ImageErrorEvent
import de.dradefen.audiothek.radio.migration.stories.domain.LoadingState
import de.dradefen.audiothek.radio.migration.stories.domain.PlayingState
import de.dradefen.audiothek.radio.migration.stories.domain.StoriesDomainModel
import kotlinx.coroutines.Dispatchers
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.storyContentVisibilityEffect
import geometry.StoryPageEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.story.Story
import app.radio.story.StoryPlayerListener
import app.radio.story.StoryPlayerState

class StoryViewModel(application: Application) : AndroidViewModel(application) {

    val appContext: Context = application.applicationContext
    val storyRepository = AppStoriesRepository()

    private val storiesFlow = MutableStateFlow<List<Story>>(emptyList())
    val storiesState: StateFlow<List<Story>> = storiesFlow.asStateFlow()
    /**
     * Insertion-ordered map from story id to player wrapper; getPlayer adds entries and release
     * removes them.
     */
    val players: LinkedHashMap<String, StoryPlayerState> = LinkedHashMap()
    /**
     * Keys are nullable because getStories can report an error under currentStoryIdState.value,
     * which starts as null.
     */
    private val mediaStatesFlow = MutableStateFlow<Map<String?, StoriesDomainModel>>(emptyMap())
    val mediaStatesState: StateFlow<Map<String?, StoriesDomainModel>> = mediaStatesFlow.asStateFlow()
    /**
     * updateMediaState puts true for an id on ImageErrorEvent and removes the id on Playing or
     * Loading. playingIdsSource refers to this same flow.
     */
    val playingIdsFlow = MutableStateFlow<Map<String?, Boolean>>(emptyMap())
    private val playingIdsSource: MutableStateFlow<Map<String?, Boolean>> = playingIdsFlow
    val currentStoryIdFlow = MutableStateFlow<String?>(null)
    val currentStoryIdState: StateFlow<String?> = currentStoryIdFlow.asStateFlow()
    private val selectedStoryFlow = MutableStateFlow<String?>(null)
    private val selectedStoryState: StateFlow<String?> = selectedStoryFlow.asStateFlow()

    init {
        val cachedStories = storyRepository.loadCachedStories(appContext)
        // On a cache miss the list stays empty until getStories succeeds.
        if (cachedStories != null) {
            storiesFlow.value = cachedStories
        } else {
            storiesFlow.value = emptyList()
        }
    }

    override fun onCleared() {
        // Each player's items are cleared and the player released, then the wrapper's reference is
        // nulled. The shared cache is released at most once, because the field is set to null on
        // the first pass.
        players.forEach {  playerState ->
            playerState.value.player?.let { player ->
                player.clearMediaItems()
                player.release()
            }
            playerState.value.player = null

            MediaCache.simpleCache?.let { cache ->
                cache.release()
                MediaCache.simpleCache = null
            }
        }
        super.onCleared()

    }
    fun getPlayer(story: Story): StoryPlayerState? {
        // Image stories get null. A video whose id is already in players gets its existing player
        // back, so each id holds at most one ExoPlayer until release.
        if (!story.isVideo) return null
        val player = players[story.id] ?: run {
            val player = StoryPlayerState(
                uiContext = appContext,
                onStoryProgressUpdated = { updatedStoryID, progress ->
                    storiesFlow.update { stories ->
                        stories.map { currentStory ->
                            if (currentStory.id == updatedStoryID) {
                                // Only the matching story is replaced by a copy carrying the new
                                // progress; the others keep their instances, and the new list is
                                // emitted.
                                currentStory.copy(duration = progress)
                            } else {
                                currentStory
                            }
                        }
                    }
                },
                onMediaStateChanged = { storyId, state ->
                    if (currentStoryIdFlow.value == storyId) {
                        updateMediaState(storyId, state)
                    }
                },
                storyId = story.id
            )
            val url = story.url
            Log.d("PlaybackHandler", "Initializing player for $url")
            val cache = MediaCache.simpleCache
                ?: throw IllegalStateException("Cache not initialized. Call initCache() first.")
            // Data source factory backed by the shared cache
            val cacheDataSourceFactory = CacheDataSource.Factory().apply {
                setCacheReadDataSourceFactory(FileDataSource.Factory())
                setCache(cache)
                setCacheKeyFactory(CacheKeyFactory.DEFAULT)
                setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory().apply { setAllowCrossProtocolRedirects(true) })
            }
            val exoPlayer = ExoPlayer.Builder(appContext)
                .setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSourceFactory, DefaultExtractorsFactory()))
                .build()
            // A null url becomes an empty URI. Because playWhenReady is true, playback starts as
            // soon as preparation completes.
            exoPlayer.setMediaItem(MediaItem.fromUri(url ?: ""))
            exoPlayer.prepare()
            exoPlayer.addListener(StoryPlayerListener(player, story, exoPlayer))
            exoPlayer.playWhenReady = true
            player.player = exoPlayer
            // Stored before returning, so the next call for the same id reuses this player.
            players[story.id] = player
            player
        }
        return player
    }

    fun getStories(remoteUrl: String) {
        // Set before the launch and cleared on the IO thread after the fetch, whatever its result.
        isLoadingFlow.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val newStories = storyRepository.getStories(appContext, remoteUrl)
            if (newStories != null) {
                storiesFlow.value = newStories // Update StateFlow -> UI reacts
            } else {
                updateMediaState(
                    currentStoryIdState.value,
                    ImageErrorEvent
                )
            }
            isLoadingFlow.value = false
        }
    }

    fun pausePlayer(story: Story) {
        if (story.isVideo) {
            players[story.id]?.player?.pause()
        }
    }
    fun resetPlayer(story: Story) {
        if (story.isVideo) {
            players[story.id]?.player?.apply {
                // Rewinds to 0 and clears playWhenReady, so a later resumePlayer starts from the
                // beginning.
                seekTo(0L)
                playWhenReady = false
                pause()

            }
        }
    }
    fun resumePlayer(story: Story) {
        if (story.isVideo) {
            // Only sets playWhenReady; it relies on a player that getPlayer already prepared.
            players[story.id]?.player?.apply {
                playWhenReady = true
            }
        }
    }
    fun updateMediaState(storyId: String?, state: StoriesDomainModel) {

        // Builds a new map on each update. Writing the same state again yields an equal map, which
        // StateFlow does not emit again.
        mediaStatesFlow.update { currentMediaStates ->
            currentMediaStates.toMutableMap().apply {
                this[storyId] = state
            }
        }

        if (state == ImageErrorEvent) {
            playingIdsFlow.update { playing ->
                playing.toMutableMap().apply {
                    this[storyId] = true
                }
            }
        }
        if (state == PlayingState || state == LoadingState) {
            playingIdsFlow.update { playing ->
                playing.toMutableMap().apply {
                    remove(storyId)
                }
            }
        }

        // Logs every entry in the map as id -> state class name.
        android.util.Log.d("StoryViewModel", """
        ──────────────────────────────────────────────────
        Current Story : $storyId
        ${mediaStatesFlow.value.entries.joinToString("\n") { "${it.key} -> ${it.value::class.simpleName}"}}
        ──────────────────────────────────────────────────
        """.trimIndent())
    }

    /*
     * The members the stories screen reads: the media state per story id, the action button's
     * bounds, the loading flag of a fetch, and the story list as Compose state.
     */
    val storyMedia: StateFlow<Map<String?, StoriesDomainModel>> get() = mediaStatesState
    val pageEventFlow = MutableStateFlow<StoryPageEvent?>(null)
    private val isLoadingFlow = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = isLoadingFlow.asStateFlow()
    /**
     * Starts with the list from the first init block, because property initializers and init
     * blocks run in the order they are declared.
     */
    private val storiesSnapshot = mutableStateOf(storiesFlow.value)
    val storiesList: State<List<Story>> = storiesSnapshot

    init {
        // Collects on viewModelScope for as long as the view model lives, so every list that
        // storiesFlow emits reaches Compose state.
        viewModelScope.launch { storiesFlow.collect { storiesSnapshot.value = it } }
    }

    /** A page that becomes the current one makes its story the current story and plays its video; a page that leaves pauses it. */
    fun setStoryInProgress(story: Story, isCurrent: Boolean) {
        storyContentVisibilityEffect(isCurrent, this, story)
        // Image stories have no player, so for them this is a no-op.
        if (isCurrent) resumePlayer(story) else pausePlayer(story)
    }

    /** The navigation's state of a story (EndedState once the last story has run out). */
    fun updateStoryState(storyId: String, state: StoriesDomainModel) = updateMediaState(storyId, state)

    fun setPlaying(story: Story, isPlaying: Boolean) {
        // Same pause/resume rule as setStoryInProgress, without the visibility effect.
        if (isPlaying) resumePlayer(story) else pausePlayer(story)
    }

    fun pause(story: Story) = pausePlayer(story)

    /** Releases the story's player; a later getPlayer builds a new one. */
    fun release(story: Story) {
        // The entry is removed even when it holds no player; clearMediaItems runs before release.
        players.remove(story.id)?.player?.let { player ->
            player.clearMediaItems()
            player.release()
        }
    }
}
