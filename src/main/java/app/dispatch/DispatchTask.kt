/*
 * Runs one deferred action on three untyped values, with an integer kind choosing the action and
 * each branch casting the values to the types it needs. Callers must pair each kind with values of
 * matching types, since nothing is checked until run() casts them. The secondary constructor fixes
 * kind 6 for handing a session to a media session service. Depending on kind, the branches load an
 * emoji font, prepare an HTTP call while holding at most one pending call in the controller, send
 * player analytics events, refresh a play queue, sync a surface, or forward errors and callbacks.
 * Branches share no state beyond the objects passed in.
 */
package app.dispatch

import android.util.Pair
import android.view.SurfaceView
import androidx.compose.foundation.text.input.internal.u_2
import androidx.compose.ui.platform.E_2
import androidx.compose.ui.platform.M0_2
import androidx.compose.ui.text.font.v_2
import androidx.media3.common.b_2
import androidx.media3.exoplayer.P_2
import androidx.media3.exoplayer.Y_2
import androidx.media3.exoplayer.h
import androidx.media3.session.MediaSessionService
import app.common.SessionUtils
import app.emoji.FontProviderLookup
import app.emoji.FontRequestCallback
import app.media.MediaItemInfo
import app.motion.SessionToken
import app.network.RequestController
import app.operation.OperationCallback
import app.operation.OperationRequest
import operation.PlayerHolder
import app.player.TimelinePeriod
import app.request.KeyedRequest
import app.request.KeyedRequestListener
import app.session.SessionCallbackStub
import app.session.SessionInfo
import app.session.SessionListener
import app.session.SessionRecord
import app.session.SessionRegistry
import app.tasks.DispatchRunnable
import app.tasks.SurfaceSyncCallback
import app.tracking.TrackGroupState
import app.ui.compat.AnalyticsCollector
import app.ui.compat.AnalyticsEvent
import app.util.Logger
import com.apollographql.apollo.api.t_2
import com.apollographql.apollo.exception.ApolloNetworkException
import com.apollographql.apollo.interceptor.`ApolloInterceptor$FetchSourceType`
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.G0_2
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import okhttp3.internal.connection.i_2

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on the three captured values.
 */
class DispatchTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Runnable {
    /**
     * Only registry, record and token are kept; listener and extra are dropped, and kind is fixed
     * at 6, so run() takes the session branch.
     */
    constructor(
        registry: SessionRegistry,
        record: SessionRecord,
        token: SessionToken,
        listener: SessionListener,
        extra: Boolean,
    ) : this(registry, record, token, 6)

    /**
     * A value whose type does not match its kind throws ClassCastException on the thread running
     * this task.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val loader = first as EmojiFontLoader
                val fontRequestCallback = second as FontRequestCallback
                val threadPoolExecutor = third as ThreadPoolExecutor
                try {
                    // A null config is turned into an exception so that it goes through the same
                    // failure path as any other error below.
                    val config = FontProviderLookup.createConfig(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.metadataLoader as FontMetadataLoader
                    // The executor is set while holding the loader's lock.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = threadPoolExecutor
                    }
                    (config.metadataLoader as MetadataLoader).load(LoaderCallback(fontRequestCallback, threadPoolExecutor))
                } catch (throwable: Throwable) {
                    // On any failure the callback is told and the pool is shut down, so the pool
                    // is left running only when a load was started.
                    fontRequestCallback.onFailed(throwable)
                    threadPoolExecutor.shutdown()
                }
            }
            1 -> {
                val controller = first as RequestController
                val operationRequest = second as OperationRequest
                val interceptorCallback = third as OperationCallback

                // A disposed controller gets no fetch notice and no call.
                if (controller.disposed) return

                // The fetch source is reported as NETWORK before the call is built, so it is
                // reported even when preparing the call fails.
                interceptorCallback.onFetch(`ApolloInterceptor$FetchSourceType`.NETWORK)

                val call: i_2 = try {
                    val operation = operationRequest.operation
                    // GET is used only when it is requested and the operation is a t_2; every
                    // other case falls back to POST.
                    if (operationRequest.useHttpGet && operation is t_2) {
                        controller.httpGetCall(
                            operation,
                            operationRequest.cacheHeaders,
                            operationRequest.requestHeaders,
                            operationRequest.includeDocument,
                            operationRequest.persistQuery
                        )
                    } else {
                        controller.httpPostCall(
                            operationRequest.operation,
                            operationRequest.cacheHeaders,
                            operationRequest.requestHeaders,
                            operationRequest.includeDocument,
                            operationRequest.persistQuery
                        )
                    }
                } catch (exception: IOException) {
                    // The failure path returns before touching pendingCall, so a call that could
                    // not be prepared never replaces the current one.
                    val message = "Failed to prepare http call for operation '" +
                        operationRequest.operation.name().a() + "'"
                    controller.logger.logError(exception, message)
                    interceptorCallback.onFailure(ApolloNetworkException(message, exception))
                    return
                }

                // Swapping the new call in keeps at most one pending call in the controller, and
                // the call it displaces, if any, is handled at once.
                val previous = controller.pendingCall.getAndSet(call) as i_2?
                previous?.d()
                // The call is started only if its z flag is clear and the controller was not
                // disposed during preparation.
                if (!call.z && !controller.disposed) {
                    call.e(HttpCallback(controller, call, operationRequest, interceptorCallback, 3))
                } else {
                    // Clear the pending call unless another call has already replaced it.
                    val pendingCall = controller.pendingCall
                    // The loop repeats only while the compare-and-set fails yet pendingCall still
                    // holds this call. It stops once the slot is cleared or once another call has
                    // taken it. For example, if call B replaced A first, get() returns B and the
                    // loop ends, leaving B in place.
                    while (!pendingCall.compareAndSet(call, null) && pendingCall.get() === call) {
                    }
                }
            }
            2 -> {
                // Shares its code with the else branch but sends event id 1009 with AnalyticsEvent
                // variant 18.
                val holder = first as PlayerHolder
                val collector = holder.listener.player.K
                val eventTime = collector.currentPlayerEventTime()
                collector.sendEvent(eventTime, 1009, AnalyticsEvent(eventTime, second as b_2, third as h, 18))
            }
            3 -> {
                val source = first as P_2
                // The queue is replaced with an immutable copy of this list.
                val list = (second as G0_2<*>).h()
                val collector = source.c
                val currentPlayer = collector.player
                val state = collector.queueTracker
                state.queue = ImmutableList.v(list)
                // An empty list clears the queue but keeps the previous playing and reading items.
                if (!list.isEmpty()) {
                    state.playingItem = list.get(0) as MediaItemInfo
                    state.readingItem = third as MediaItemInfo
                }
                // The current item is recomputed only when it is unset, from the player, the new
                // queue, the playing item and the stored period.
                if (state.currentItem as MediaItemInfo? == null) {
                    state.currentItem = TrackGroupState.findCurrentItem(
                        currentPlayer,
                        state.queue as ImmutableList<*>,
                        state.playingItem as MediaItemInfo?,
                        state.period as TimelinePeriod
                    )
                }
                // Timelines are updated last so that they see the queue and items set above.
                state.updateTimelines(currentPlayer.currentTimeline())
            }
            4 -> {
                val collector = (first as Y_2).d.i as AnalyticsCollector
                // The pair carries the item index as an Int and a nullable MediaItemInfo; the
                // exception in third may also be null.
                val id = second as Pair<*, *>

                collector.onError(
                    id.first as Int,
                    id.second as MediaItemInfo?,
                    third as Exception?
                )
            }
            5 -> {
                val owner = first as v_2
                val rootSurfaceControl = (second as SurfaceView).rootSurfaceControl
                // Without a root surface control nothing happens, and the runnable in third is not
                // run either.
                if (rootSurfaceControl != null) {
                    val surfaceSyncGroup = u_2.m()
                    // The new sync group is stored on the owner before the surface is added to it.
                    owner.d = surfaceSyncGroup
                    // checkState requires the root surface to be added to the group; the runnable
                    // runs only after that.
                    Logger.checkState(surfaceSyncGroup.add(rootSurfaceControl, SurfaceSyncCallback(1)))
                    (third as DispatchRunnable).run()
                    E_2.q(rootSurfaceControl, M0_2.i())
                }
            }
            6 -> {
                val session = third as SessionToken
                val registry = first as SessionRegistry
                val pendingSessions = registry.pendingSessions
                val record = second as SessionRecord

                // The record leaves the pending set before the service is tried, whether or not
                // the hand-off succeeds.
                pendingSessions.remove(record)
                try {
                    // If the service reference is empty, no session is added, but the record is
                    // still released.
                    val service = registry.serviceRef.get() as MediaSessionService?
                    if (service != null) {
                        service.c(SessionInfo(session, SessionCallbackStub(record)))
                    }
                } catch (exc: Exception) {
                    // Errors from the service are logged and not rethrown.
                    Logger.logWarning("MSessionService", "Failed to add a session to session service", exc)
                } finally {
                    // The record is released on every path through this branch.
                    SessionUtils.release(record)
                }
            }
            7 -> {
                val keyedRequest = first as KeyedRequest
                // The request's index and media item are passed to the listener together with the
                // error, which may be null.
                val index = keyedRequest.index
                val listener = second
                val error = third as Exception?
                (listener as KeyedRequestListener).onError(index, keyedRequest.mediaItem, error)
            }
            8 -> {
                val completionSource = third as TaskCompletionSource<Any?>
                // The callable, executor and completion source are passed through in that order.
                Utils.e(first as Callable<Any?>, second as Executor, completionSource)
            }
            9 -> {
                val key = second as String
                val container = third as ConfigContainer
                // The consumer from first is passed on with the key and container.
                ConfigGetParameterHandler.a(first as BiConsumer<String, ConfigContainer>, key, container)
            }
            else -> {
                // Any kind outside 0 to 9 ends up here, sending event id 1017 with AnalyticsEvent
                // variant 15.
                val holder = first as PlayerHolder
                val collector = holder.listener.player.K
                val eventTime = collector.currentPlayerEventTime()
                collector.sendEvent(eventTime, 1017, AnalyticsEvent(eventTime, second as b_2, third as h, 15))
            }
        }
    }
}
