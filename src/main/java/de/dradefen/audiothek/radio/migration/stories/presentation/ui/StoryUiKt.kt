/*
 * Draws a full-screen story viewer with Jetpack Compose and coil, driven by the StoriesViewModel
 * flows stories, currentStoryId, mediaStates, imageErrors and navigationState. storyNavigation
 * sizes a pager from the number of stories and creates one StoryNavigationController per
 * composition. It also keeps two nullable bounds holders and passes them, with the controller, to
 * a touch block and a content block. storyScreen looks up the current story's media state and
 * places storyTopBar above either error content or the pager. storyTopBar draws a progress bar and
 * a close button that reports its coordinates; storyMedia shows one story as a fallback image,
 * audio content or a network image with a chosen cache key. Each composable rebuilds a cached
 * callback or value only when a bit slice of its changed argument reports a change, or when the
 * value read back equals the marker i_2.a.
 */
@file:Suppress("UNCHECKED_CAST")

package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import android.content.Context
import android.content.res.Configuration
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.B0_2
import androidx.compose.foundation.layout.m_2
import androidx.compose.foundation.layout.o0_2
import androidx.compose.foundation.layout.p
import androidx.compose.foundation.layout.w0_2
import androidx.compose.foundation.pager.s_2
import androidx.compose.foundation.pager.v_2
import androidx.compose.material3.Y1_2
import androidx.compose.material3.h2_2
import androidx.compose.runtime.e0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u_2
import androidx.compose.ui.ZIndexElement
import androidx.compose.ui.q_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import coil.compose.A_2
import coil.compose.o_2
import coil.compose.r_2
import coil.compose.y
import coil.compose.z_2
import coil.memory.MemoryCache
import coil.request.g_2
import de.dradefen.audiothek.radio.migration.stories.domain.StoryMediaError
import de.dradefen.audiothek.radio.migration.stories.domain.StoryMediaLoading
import de.dradefen.audiothek.radio.migration.stories.domain.StoryMediaReady
import de.dradefen.audiothek.radio.migration.stories.domain.StoryMediaState
import de.dradefen.audiothek.radio.migration.stories.domain.StoryNavigationController
import de.dradefen.audiothek.radio.migration.stories.presentation.StoriesViewModel
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.components.ErrorComponents
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.components.StoryComponents
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.StoryDimensions
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.StorySpacing
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.StoryTheme
import java.util.UUID
import kotlin.coroutines.EmptyCoroutineContext
import app.story.Story

/**
 * Draws one story's media inside a box sized by actualModifier and shows one of three contents. It
 * shows fallbackImage when imageErrors marks story.id as true. Otherwise it shows audio content
 * when story.isAudio is set, and a network image of story.imageUrl in every other case.
 */
fun storyMedia(
    modifier: q_2?,
    story: Story,
    fallbackImage: Int,
    viewModel: StoriesViewModel,
    isStoryVisible: Boolean,
    composer: j_2?,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as n_2
    composerImpl.X(499546342)
    val companion = androidx.compose.ui.n_2.c
    // When bit 0 of defaults is set, modifier is ignored even if it is non-null, and companion
    // takes its place.
    val actualModifier = if ((defaults and 1) != 0) companion else modifier
    val mediaStates = u_2.k(viewModel.mediaStates, composerImpl).value as Map<*, *>
    val storyId = story.id
    // Both maps are keyed by story.id, so an id with no entry gives a null mediaState. The
    // comparison with true on the next line turns a missing or null error entry into false.
    val mediaState = mediaStates[storyId] as StoryMediaState?
    val showFallback = (u_2.k(viewModel.imageErrors, composerImpl).value as Map<*, *>)[storyId] == true
    u_2.g(
        isStoryVisible,
        mediaState,
        `StoryMediaKt$StoryMedia$1`(isStoryVisible, mediaState, viewModel, story, showFallback, null),
        composerImpl
    )
    composerImpl.V(-1044532809)
    // The visibility test reads bits 0xe000 of changed; infix and and xor apply left to right, and
    // or evaluates every operand. Worked: slice 0x0000 xor 0x6000 is 0x6000, which is greater than
    // 0x4000, so h(isStoryVisible) decides. Slice 0x4000 gives 0x2000, but the second test
    // matches, so the result is true. Slices 0x2000 and 0x6000 fail both tests, so only mediaState
    // and showFallback can set keyChanged.
    val keyChanged = composerImpl.g(mediaState) or composerImpl.h(showFallback) or
        ((0xe000 and changed xor 0x6000) > 16384 && composerImpl.h(isStoryVisible) || (changed and 0x6000) == 16384)
    var cacheKey = composerImpl.J()
    val imageUrl = story.imageUrl
    // cacheKey is recomputed only when keyChanged is true or the value read back is the marker
    // i_2.a. Otherwise the earlier key is reused, so a random key stays the same until mediaState,
    // showFallback or isStoryVisible change.
    if (keyChanged || cacheKey === androidx.compose.runtime.i_2.a) {
        // A random key bypasses the cached image and forces a fresh load
        cacheKey = if (mediaState == StoryMediaReady && showFallback && isStoryVisible) {
            UUID.randomUUID().toString()
        } else {
            // Example: a story whose mediaState is StoryMediaLoading is keyed by its imageUrl, so
            // two stories with the same URL share one memory key.
            imageUrl
        }
        composerImpl.g0(cacheKey)
    }
    val memoryKey = cacheKey as String?
    composerImpl.p(false)
    val requestBuilder = g_2(composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context)
    requestBuilder.c = imageUrl
    // The same string becomes both the memory cache key and field f. A null key leaves the memory
    // cache key unset instead of wrapping null.
    requestBuilder.e = if (memoryKey != null) MemoryCache.Key(memoryKey) else null
    requestBuilder.f = memoryKey
    requestBuilder.i = F2.a_2(100)
    val request = requestBuilder.a()
    val measurePolicy = m_2.d(androidx.compose.ui.c_2.c, false)
    val compositeKeyHash = composerImpl.P
    val localMap = composerImpl.m()
    val materializedModifier = androidx.compose.ui.a_2.d(composerImpl, actualModifier)
    val nodeFactory = androidx.compose.ui.node.g_2.b
    composerImpl.Z()
    if (composerImpl.O) {
        composerImpl.l(nodeFactory)
    } else {
        composerImpl.j0()
    }
    u_2.F(composerImpl, measurePolicy, androidx.compose.ui.node.g_2.f)
    u_2.F(composerImpl, localMap, androidx.compose.ui.node.g_2.e)
    val setCompositeKeyHash = androidx.compose.ui.node.g_2.g
    if (composerImpl.O || composerImpl.J() != compositeKeyHash) {
        J.a_2.C(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
    }
    u_2.F(composerImpl, materializedModifier, androidx.compose.ui.node.g_2.d)
    val contentScale = androidx.compose.ui.layout.h.a
    // In this branch mediaState does not matter; only fallbackImage is drawn, and the 0x380 slice
    // of changed is shifted down to 0xe for it.
    if (showFallback) {
        composerImpl.V(-771757151)
        val imageModifier = B0_2.c(ZIndexElement(0.0f), 1.0f)
        androidx.compose.foundation.i_2.d(
            w2.a_2.z(fallbackImage, composerImpl, changed shr 6 and 0xe),
            null,
            imageModifier,
            null,
            contentScale,
            0.0f,
            null,
            composerImpl,
            25016,
            104
        )
        composerImpl.p(false)
    } else {
        composerImpl.V(-771756844)
        if (story.isAudio) {
            composerImpl.V(-771756807)
            // The flags move the 0x70 slice of changed to 0xe and the 0xe000 slice to 0x380, and
            // always set 0x40. Example: changed 0x6010 gives (0xC02 and 0xe) = 0x2, plus (0x180
            // and 0x380) = 0x180, so 0x2 | 0x40 | 0x180 = 0x1C2.
            StoryComponents.audioContent(
                story,
                viewModel,
                isStoryVisible,
                composerImpl,
                (changed shr 3 and 0xe) or 0x40 or (changed shr 6 and 0x380)
            )
            // The indicator appears only while mediaState is exactly StoryMediaLoading; a null
            // state or StoryMediaReady shows the audio content alone.
            if (mediaState == StoryMediaLoading) {
                StoryTheme.dimensions(composerImpl)
                val indicatorModifier = androidx.compose.ui.draw.a_2.a(
                    B0_2.m(companion, StoryDimensions.Default.loadingIndicatorSize),
                    0.75f
                )
                val indicatorColor = StoryTheme.colors(composerImpl).indicator
                StoryTheme.dimensions(composerImpl)
                Y1_2.c(StorySpacing.medium, 0, 0, 24, indicatorColor, 0L, composerImpl, indicatorModifier)
            }
            composerImpl.p(false)
        } else {
            composerImpl.V(-771756264)
            val imageModifier = androidx.compose.ui.a_2.f(B0_2.c(companion, 1.0f), 5.0f)
            // Each of the three blocks captures viewModel and story, so loading, success and error
            // are reported for this story only. They are grouped at onState in that same order.
            val onLoading = `StoryMediaKt$StoryMedia$2$1`(viewModel, story)
            val onSuccess = `StoryMediaKt$StoryMedia$2$2`(viewModel, story)
            val onError = `StoryMediaKt$StoryMedia$2$3`(viewModel, story)
            composerImpl.W(1693837359)
            val alignment = androidx.compose.ui.c_2.g
            val modelEqualityDelegate = coil.compose.q_2.b
            val imageLoader = coil.compose.q_2.c(y.a, composerImpl)
            composerImpl.W(-1481548872)
            val imageState = r_2(request, modelEqualityDelegate, imageLoader)
            val defaultTransform = A_2.b
            val transform = o_2.L
            val onState = z_2(onLoading, onSuccess, onError, 0)
            // The image receives story.imageDescription as its description, the request keyed
            // above, and the same contentScale as the fallback image.
            coil.compose.q_2.a(
                imageState,
                story.imageDescription,
                imageModifier,
                transform,
                onState,
                alignment,
                contentScale,
                1.0f,
                null,
                1,
                true,
                composerImpl,
                1573248,
                0
            )
            composerImpl.p(false)
            composerImpl.p(false)
            composerImpl.p(false)
        }
        composerImpl.p(false)
    }
    composerImpl.p(true)
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        // The stored block keeps actualModifier in place of the raw modifier, along with the
        // changed and defaults values unchanged.
        restartScope.d = `StoryMediaKt$StoryMedia$3`(
            actualModifier,
            story,
            fallbackImage,
            viewModel,
            isStoryVisible,
            changed,
            defaults
        )
    }
}

/**
 * Builds the pager state and navigation controller for the whole stories list and fills the screen
 * with the theme background. The StoryNavigation$1 block handles touches and the StoryNavigation$2
 * block supplies the content, and both share the same bounds holders, scope, controller and
 * stories state.
 */
fun storyNavigation(viewModel: StoriesViewModel, composer: j_2?, changed: Int) {
    val composerImpl = composer as n_2
    composerImpl.X(-2056224285)
    val storiesState = u_2.k(viewModel.stories, composerImpl)
    val storyCount = (storiesState.value as List<*>).size
    composerImpl.V(688865218)
    // The page-count block is rebuilt whenever the stories list size changes. Example: going from
    // 3 to 5 stories creates a new block built from 5.
    val countChanged = composerImpl.e(storyCount)
    var pageCount = composerImpl.J()
    val empty = androidx.compose.runtime.i_2.a
    if (countChanged || pageCount === empty) {
        pageCount = `StoryNavigationKt$StoryNavigation$pagerState$1$1`(storyCount)
        composerImpl.g0(pageCount)
    }
    // The cast relies on the stored value being the zero-argument block created above.
    val pageCountProvider = pageCount as () -> Int
    composerImpl.p(false)
    val pagerState = v_2.b(pageCountProvider, composerImpl)
    var scopeHolder = composerImpl.J()
    // Unlike the page count, the scope holder has no change check; it is built only when the
    // marker is read back, so later passes keep the first scope.
    if (scopeHolder === empty) {
        val scope = u_2.m(EmptyCoroutineContext, composerImpl)
        val canceller = androidx.compose.runtime.z_2(scope)
        composerImpl.g0(canceller)
        scopeHolder = canceller
    }
    val coroutineScope = (scopeHolder as androidx.compose.runtime.z_2).c
    val configuration = composerImpl.k(AndroidCompositionLocals_androidKt.a) as Configuration
    val density = (composerImpl.k(androidx.compose.ui.platform.m0_2.h) as W.c_2).density
    // Half the screen width in pixels
    val halfScreenWidth = (configuration.screenWidthDp * density / 2).toInt()
    composerImpl.V(688865473)
    var controller = composerImpl.J()
    if (controller === empty) {
        // The controller is built only when the marker is read back, so it keeps the pagerState,
        // scope and halfScreenWidth it first received. Width example: screenWidthDp 411 at density
        // 2.625 gives 411 × 2.625 / 2 = 539.4375, which truncates to 539.
        controller = StoryNavigationController(viewModel, coroutineScope, pagerState, halfScreenWidth)
        composerImpl.g0(controller)
    }
    val navigationController = controller as StoryNavigationController
    composerImpl.p(false)
    val navigationState = u_2.k(viewModel.navigationState, composerImpl)
    composerImpl.V(688865653)
    // Both bounds holders start out null. The touch block and the content block below are the only
    // receivers of these holders in this function.
    var closeBounds = composerImpl.J()
    if (closeBounds === empty) {
        closeBounds = u_2.A(null)
        composerImpl.g0(closeBounds)
    }
    val closeButtonBounds = closeBounds as e0_2<Any?>
    composerImpl.p(false)
    composerImpl.V(688865723)
    var errorBounds = composerImpl.J()
    if (errorBounds === empty) {
        errorBounds = u_2.A(null)
        composerImpl.g0(errorBounds)
    }
    val errorButtonBounds = errorBounds as e0_2<Any?>
    composerImpl.p(false)
    // The filled background modifier is the one wrapped with the StoryNavigation$1 block, which
    // receives the controller, navigation state, both bounds holders and the stories state.
    val screenModifier = androidx.compose.ui.input.pointer.n_2.j(
        androidx.compose.foundation.i_2.g(
            B0_2.c(androidx.compose.ui.n_2.c, 1.0f),
            StoryTheme.colors(composerImpl).background,
            androidx.compose.ui.graphics.x.a
        ),
        `StoryNavigationKt$StoryNavigation$1`(
            navigationController,
            navigationState,
            closeButtonBounds,
            storiesState,
            errorButtonBounds
        )
    )
    val content = `StoryNavigationKt$StoryNavigation$2`(
        pagerState,
        viewModel,
        closeButtonBounds,
        errorButtonBounds,
        coroutineScope,
        navigationController,
        storiesState
    )
    val contentLambda = androidx.compose.runtime.internal.h.d(-595652364, content, composerImpl)
    h2_2.a(screenModifier, null, null, null, null, 0, 0L, 0L, null, contentLambda, composerImpl, 805306368, 510)
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        restartScope.d = `StoryNavigationKt$StoryNavigation$3`(viewModel, changed)
    }
}

/**
 * Lays out the screen inside innerPadding, with StorySpacing.medium padding, and puts storyTopBar
 * over either the error content or the pager. Which of the two is shown depends on the stories
 * list and the current story's media state. Each of the three callback parameters is wrapped in a
 * block that is rebuilt only when its slice of changed reports a change.
 */
fun storyScreen(
    innerPadding: o0_2,
    pagerState: s_2,
    viewModel: StoriesViewModel,
    closeButtonBounds: (Any?) -> Unit,
    errorButtonBounds: (Any?) -> Unit,
    onProgressComplete: (Any?) -> Unit,
    composer: j_2?,
    changed: Int
) {
    val composerImpl = composer as n_2
    composerImpl.X(-600939947)
    val storiesState = u_2.k(viewModel.stories, composerImpl)
    val currentStoryIdState = u_2.k(viewModel.currentStoryId, composerImpl)
    val mediaStatesState = u_2.k(viewModel.mediaStates, composerImpl)
    val activity = composerImpl.k(androidx.activity.compose.g_2.a) as ComponentActivity
    // currentStoryId selects the entry in mediaStates; a null id, or an id with no entry, leaves
    // currentState null.
    val currentState = (mediaStatesState.value as Map<*, *>)[currentStoryIdState.value as String?] as StoryMediaState?
    val isError = currentState is StoryMediaError
    val isLoading = currentState is StoryMediaLoading
    // A null state counts as loading. Example: currentState null gives isLoadingOrUnknown true and
    // isError false, and the pager content receives true.
    val isLoadingOrUnknown = currentState == null || isLoading
    val companion = androidx.compose.ui.n_2.c
    val backgroundModifier = androidx.compose.foundation.layout.b_2.w(
        androidx.compose.foundation.i_2.g(
            B0_2.c(companion, 1.0f),
            StoryTheme.colors(composerImpl).background,
            androidx.compose.ui.graphics.x.a
        ),
        innerPadding
    )
    StoryTheme.dimensions(composerImpl)
    val paddedModifier = androidx.compose.foundation.layout.b_2.x(backgroundModifier, StorySpacing.medium)
    val measurePolicy = m_2.d(androidx.compose.ui.c_2.c, false)
    val compositeKeyHash = composerImpl.P
    val localMap = composerImpl.m()
    val materializedModifier = androidx.compose.ui.a_2.d(composerImpl, paddedModifier)
    val nodeFactory = androidx.compose.ui.node.g_2.b
    composerImpl.Z()
    if (composerImpl.O) {
        composerImpl.l(nodeFactory)
    } else {
        composerImpl.j0()
    }
    u_2.F(composerImpl, measurePolicy, androidx.compose.ui.node.g_2.f)
    u_2.F(composerImpl, localMap, androidx.compose.ui.node.g_2.e)
    val setCompositeKeyHash = androidx.compose.ui.node.g_2.g
    if (composerImpl.O || composerImpl.J() != compositeKeyHash) {
        J.a_2.C(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
    }
    u_2.F(composerImpl, materializedModifier, androidx.compose.ui.node.g_2.d)
    val boxScope = p.a
    val topBarModifier = boxScope.a(androidx.compose.ui.a_2.f(boxScope.b(), 1.0f), androidx.compose.ui.c_2.d)
    val stories = storiesState.value as List<*>
    composerImpl.V(1637967864)
    // Bits 0x70000 of changed hold onProgressComplete's slice. Slice 0 xor 0x30000 is greater than
    // 0x20000, so g decides. Slice 0x20000 gives 0x10000, but the equality test forces a rebuild.
    // Slice 0x30000 fails both tests, so the block read back is reused unless it is the marker.
    val progressChanged = (0x70000 and changed xor 0x30000) > 131072 && composerImpl.g(onProgressComplete) ||
        (changed and 0x30000) == 131072
    var progressCallback = composerImpl.J()
    val empty = androidx.compose.runtime.i_2.a
    if (progressChanged || progressCallback === empty) {
        progressCallback = `StoryScreenKt$StoryScreen$1$1$1`(onProgressComplete)
        composerImpl.g0(progressCallback)
    }
    val onStoryProgressComplete = progressCallback as (Any?) -> Unit
    composerImpl.p(false)
    // onCloseClick is created anew on every pass, unlike the cached callbacks around it, and
    // captures the activity read from the composition.
    val onCloseClick = `StoryScreenKt$StoryScreen$1$2`(activity)
    composerImpl.V(1637967978)
    // Same test as above, on the 0x1c00 slice that holds closeButtonBounds.
    val closeBoundsChanged = (changed and 0x1c00 xor 0xc00) > 2048 && composerImpl.g(closeButtonBounds) ||
        (changed and 0xc00) == 2048
    var closeBoundsCallback = composerImpl.J()
    if (closeBoundsChanged || closeBoundsCallback === empty) {
        closeBoundsCallback = `StoryScreenKt$StoryScreen$1$3$1`(closeButtonBounds)
        composerImpl.g0(closeBoundsCallback)
    }
    val onCloseButtonPositioned = closeBoundsCallback as (Any?) -> Unit
    composerImpl.p(false)
    // (changed shl 3 and 0x380) moves this function's 0x70 slice, its pagerState, to storyTopBar's
    // pagerState slot at 0x380. Example: changed 0x30 gives 0x180 | 0x40 = 0x1C0.
    storyTopBar(
        topBarModifier,
        stories,
        pagerState,
        currentState,
        onStoryProgressComplete,
        onCloseClick,
        onCloseButtonPositioned,
        composerImpl,
        (changed shl 3 and 0x380) or 0x40,
        0
    )
    // Error content replaces the pager only when the list is empty and the current state is
    // StoryMediaError. An empty list that is still loading, or a failing story in a non-empty
    // list, still shows the pager. The top bar above is composed in both cases.
    if ((storiesState.value as List<*>).isEmpty() && isError) {
        composerImpl.V(1637968071)
        val errorModifier = B0_2.c(companion, 1.0f)
        composerImpl.V(1637968176)
        // The error bounds block is checked against the 0xe000 slice of changed, where
        // errorButtonBounds sits.
        val errorBoundsChanged = (0xe000 and changed xor 0x6000) > 16384 && composerImpl.g(errorButtonBounds) ||
            (changed and 0x6000) == 16384
        var errorBoundsCallback = composerImpl.J()
        if (errorBoundsChanged || errorBoundsCallback === empty) {
            errorBoundsCallback = `StoryScreenKt$StoryScreen$1$4$1`(errorButtonBounds)
            composerImpl.g0(errorBoundsCallback)
        }
        val onErrorButtonPositioned = errorBoundsCallback as (Any?) -> Unit
        composerImpl.p(false)
        // The error area reports its position through onErrorButtonPositioned, which wraps
        // errorButtonBounds, and its action block captures the activity.
        ErrorComponents.errorContent(
            androidx.compose.ui.layout.q_2.n(errorModifier, onErrorButtonPositioned),
            `StoryScreenKt$StoryScreen$1$5`(activity),
            composerImpl,
            0,
            0
        )
        composerImpl.p(false)
    } else {
        composerImpl.V(1637968400)
        val pagerModifier = androidx.compose.ui.a_2.f(B0_2.c(companion, 1.0f), 0.0f)
        StoryTheme.dimensions(composerImpl)
        // The flags shift the 0x70 slice, pagerState, down to 0xe. Page content receives
        // pagerState, isLoadingOrUnknown, viewModel and storiesState.
        androidx.compose.foundation.pager.d_2.b(
            pagerState,
            androidx.compose.ui.draw.a_2.c(pagerModifier, v.h.a(StorySpacing.small)),
            null,
            null,
            0,
            0.0f,
            null,
            null,
            false,
            false,
            null,
            null,
            null,
            androidx.compose.runtime.internal.h.d(
                -1236706527,
                `StoryScreenKt$StoryScreen$1$6`(pagerState, isLoadingOrUnknown, viewModel, storiesState),
                composerImpl
            ),
            composerImpl,
            (changed shr 3 and 0xe) or 0x6000000,
            3072,
            7932
        )
        composerImpl.p(false)
    }
    composerImpl.p(true)
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        restartScope.d = `StoryScreenKt$StoryScreen$2`(
            innerPadding,
            pagerState,
            viewModel,
            closeButtonBounds,
            errorButtonBounds,
            onProgressComplete,
            changed
        )
    }
}

/**
 * Stacks a progress bar above a row holding the close button, both inside one box sized by
 * actualModifier. currentPage is read from pagerState on every pass and is passed to the progress
 * bar along with stories and mediaState.
 */
fun storyTopBar(
    modifier: q_2?,
    stories: List<*>,
    pagerState: s_2,
    mediaState: StoryMediaState?,
    onProgressComplete: (Any?) -> Unit,
    onCloseButtonClick: () -> Unit,
    setButtonCoords: (Any?) -> Unit,
    composer: j_2?,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as n_2
    composerImpl.X(-985150333)
    val companion = androidx.compose.ui.n_2.c
    val actualModifier = if ((defaults and 1) != 0) companion else modifier
    val measurePolicy = m_2.d(androidx.compose.ui.c_2.c, false)
    val compositeKeyHash = composerImpl.P
    val localMap = composerImpl.m()
    val materializedModifier = androidx.compose.ui.a_2.d(composerImpl, actualModifier)
    val nodeFactory = androidx.compose.ui.node.g_2.b
    composerImpl.Z()
    if (composerImpl.O) {
        composerImpl.l(nodeFactory)
    } else {
        composerImpl.j0()
    }
    val setMeasurePolicy = androidx.compose.ui.node.g_2.f
    u_2.F(composerImpl, measurePolicy, setMeasurePolicy)
    val setLocalMap = androidx.compose.ui.node.g_2.e
    u_2.F(composerImpl, localMap, setLocalMap)
    val setCompositeKeyHash = androidx.compose.ui.node.g_2.g
    if (composerImpl.O || composerImpl.J() != compositeKeyHash) {
        J.a_2.C(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
    }
    val setModifier = androidx.compose.ui.node.g_2.d
    u_2.F(composerImpl, materializedModifier, setModifier)
    val fillMaxWidth = B0_2.a
    StoryTheme.dimensions(composerImpl)
    val progressModifier = androidx.compose.foundation.layout.b_2.x(fillMaxWidth, StorySpacing.small)
    val currentPage = pagerState.j()
    // storyDuration is rebuilt from stories on every pass without any caching, unlike the two
    // callbacks below.
    val storyDuration = `StoryTopBarKt$StoryTopBar$1$1`(stories)
    composerImpl.V(233229270)
    // onProgressComplete sits in the 0xe000 slice. Slice 0x4000 forces a rebuild, 0x0000 lets g
    // decide, and 0x2000 or 0x6000 reuse the block read back.
    val progressChanged = (0xe000 and changed xor 0x6000) > 16384 && composerImpl.g(onProgressComplete) ||
        (changed and 0x6000) == 16384
    var progressCallback = composerImpl.J()
    val empty = androidx.compose.runtime.i_2.a
    if (progressChanged || progressCallback === empty) {
        progressCallback = `StoryTopBarKt$StoryTopBar$1$2$1`(onProgressComplete)
        composerImpl.g0(progressCallback)
    }
    val onStoryProgressComplete = progressCallback as (Any?) -> Unit
    composerImpl.p(false)
    // (changed shl 6 and 0x70000) moves the 0x1c00 slice, mediaState, up to the 0x70000 slot.
    // Example: changed 0x800 gives 0x20000 | 0x200 = 0x20200.
    StoryComponents.progressBar(
        progressModifier,
        currentPage,
        stories,
        storyDuration,
        onStoryProgressComplete,
        mediaState,
        composerImpl,
        (changed shl 6 and 0x70000) or 0x200,
        0
    )
    StoryTheme.dimensions(composerImpl)
    // The row uses StorySpacing.large while the progress bar uses StorySpacing.small, both on the
    // same fillMaxWidth base.
    val rowModifier = androidx.compose.foundation.layout.b_2.x(fillMaxWidth, StorySpacing.large)
    val rowMeasurePolicy = w0_2.a(
        androidx.compose.foundation.layout.j_2.b,
        androidx.compose.ui.c_2.x,
        composerImpl,
        54
    )
    val rowKeyHash = composerImpl.P
    val rowLocalMap = composerImpl.m()
    val rowMaterializedModifier = androidx.compose.ui.a_2.d(composerImpl, rowModifier)
    composerImpl.Z()
    if (composerImpl.O) {
        composerImpl.l(nodeFactory)
    } else {
        composerImpl.j0()
    }
    u_2.F(composerImpl, rowMeasurePolicy, setMeasurePolicy)
    u_2.F(composerImpl, rowLocalMap, setLocalMap)
    if (composerImpl.O || composerImpl.J() != rowKeyHash) {
        J.a_2.C(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
    }
    u_2.F(composerImpl, rowMaterializedModifier, setModifier)
    composerImpl.V(611533723)
    // setButtonCoords sits in the 0x380000 slice. The block wrapping it is attached to the close
    // button's modifier, so the coordinates reported are those of the button itself, not the row.
    val coordsChanged = (0x380000 and changed xor 0x180000) > 1048576 && composerImpl.g(setButtonCoords) ||
        (changed and 0x180000) == 1048576
    var coordsCallback = composerImpl.J()
    if (coordsChanged || coordsCallback === empty) {
        coordsCallback = `StoryTopBarKt$StoryTopBar$1$3$1$1`(setButtonCoords)
        composerImpl.g0(coordsCallback)
    }
    val onButtonPositioned = coordsCallback as (Any?) -> Unit
    composerImpl.p(false)
    val closeButtonModifier = androidx.compose.ui.layout.q_2.n(companion, onButtonPositioned)
    composerImpl.V(611533827)
    // onCloseButtonClick is checked in the 0x70000 slice, and a rebuild gives closeButton a new
    // click block that wraps it.
    val clickChanged = (changed and 0x70000 xor 0x30000) > 131072 && composerImpl.g(onCloseButtonClick) ||
        (changed and 0x30000) == 131072
    var clickCallback = composerImpl.J()
    if (clickChanged || clickCallback === empty) {
        clickCallback = `StoryTopBarKt$StoryTopBar$1$3$2$1`(onCloseButtonClick)
        composerImpl.g0(clickCallback)
    }
    val onCloseClick = clickCallback as () -> Unit
    composerImpl.p(false)
    StoryComponents.closeButton(closeButtonModifier, onCloseClick, composerImpl, 0, 0)
    composerImpl.p(true)
    composerImpl.p(true)
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        restartScope.d = `StoryTopBarKt$StoryTopBar$2`(
            actualModifier,
            stories,
            pagerState,
            mediaState,
            onProgressComplete,
            onCloseButtonClick,
            setButtonCoords,
            changed,
            defaults
        )
    }
}

// True when the touch position lies inside the given bounds
fun isInBounds(bounds: F.c_2?, event: MotionEvent): Boolean {
    // A null bounds returns false before the event is read. Otherwise event.x and event.y are
    // passed unchanged, in the event's own coordinates, to the bounds check.
    return bounds != null && bounds.a(H4.q_2.b(event.x, event.y))
}
