/*
 * Packs many unrelated single-method callbacks into one class, and the integer kind fixed at
 * construction picks the branch each interface method runs. Event callbacks cast their argument to
 * a BroadcastServiceFragment or a PlaybackListener, and transform callbacks build immutable track
 * lists or a view model. Float and double callbacks apply a bounce easing and a pair of gamma
 * curves that are inverse to each other. The inset callback pads a view by the system bars.
 * Callers must pair each kind with the interface it is meant for, because every other method falls
 * back to a default branch.
 */
package app.ui.compat

import android.view.View
import androidx.compose.animation.core.u_2
import androidx.compose.ui.graphics.colorspace.d_2
import androidx.compose.ui.graphics.colorspace.i_2
import androidx.compose.ui.text.h
import androidx.compose.ui.text.input.G_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.hls.r_2
import app.drm.KeyedRequest
import app.drm.Releasable
import app.geometry.StoryPageEvent
import app.mediautil.EventFlags
import app.mediautil.ItemConsumer
import app.mediautil.ListenerEvent
import app.player.MediaEntry
import app.player.PlaybackListener
import app.player.TrackInfo
import app.selection.SelectionDefinition
import app.source.MediaIdMapper
import com.google.common.base.Function
import com.google.common.collect.ImmutableList
import com.google.common.collect.z1_2

// one callback type shared by several call sites; [kind] selects the behaviour
class DispatchingCallback : ListenerEvent<Any>, Function<Any, Any>, u_2, i_2,
        androidx.compose.ui.text.I_2, androidx.compose.ui.text.input.I_2, OnApplyWindowInsetsListener,
        ItemConsumer<Any>, Releasable {
    /**
     * Set once by a constructor and never changed; the four ClickHandler constructors fix it at 0
     * to 3 no matter what arguments they receive.
     */
    val kind: Int

    /**
     * Kinds 0 to 3 expect a BroadcastServiceFragment, and kind 19 and every other kind expect a
     * PlaybackListener; an argument of the wrong type throws ClassCastException. Only kind 1 calls
     * a method on the fragment.
     */
    override fun invoke(ignored: Any) {
        when (kind) {
            0 -> {
                (ignored as BroadcastServiceFragment)
                return
            }

            1 -> {
                (ignored as BroadcastServiceFragment).onEvent()
                return
            }

            2 -> {
                (ignored as BroadcastServiceFragment)
                return
            }

            3 -> {
                (ignored as BroadcastServiceFragment)
                return
            }

            // Reports a timeout to the listener as an unexpected-error ExoPlaybackException that
            // wraps an ExoTimeoutException.
            19 -> {
                (ignored as PlaybackListener).onPlayerError(
                    ExoPlaybackException.createForUnexpected(ExoTimeoutException(1), 1003)
                )
                return
            }

            else -> (ignored as PlaybackListener).onRenderedFirstFrame()
        }
    }

    /**
     * Ignores kind, so any instance used as a consumer releases the KeyedRequest it is given.
     */
    override fun accept(item: Any) {
        (item as KeyedRequest).release()
    }

    /**
     * Kind 4 builds a list from a SelectionDefinition's tracks, and kind 18 wraps EventFlags in a
     * new PrefsStreamsViewModel. Every other kind expects an r_2 and builds a list from its track
     * groups using a MediaIdMapper.
     */
    override fun apply(input: Any): Any {
        when (kind) {
            4 -> return ImmutableList.D((input as SelectionDefinition).tracks)
            18 -> return PrefsStreamsViewModel(input as EventFlags)
            else -> {
                val wrapper = input as r_2
                wrapper.d()
                val trackGroups = wrapper.a0
                val mapper = MediaIdMapper(3)
                return ImmutableList.v(z1_2.H0(trackGroups.groups, mapper))
            }
        }
    }

    /**
     * Kind 14 asks whether the two events overlap; every other kind asks whether the second event
     * contains the centre of the first.
     */
    override fun a(input: StoryPageEvent, other: StoryPageEvent): Boolean {
        when (kind) {
            14 -> return input.overlaps(other)
            else -> return other.contains(input.center())
        }
    }

    /**
     * The bounce rises as a parabola to 1 at 0.3636, then three smaller arcs each end at 1. For
     * example, 0.2 maps to 7.5625*0.04 = 0.3025, and 1.0 maps to 7.5625*0.0455² + 0.984375 = 1.0.
     */
    override fun b(input: Float): Float {
        when (kind) {
            5 -> {
                // ease-out bounce curve
                if (input < 0.36363637f) {
                    return 7.5625f * input * input
                }
                val shifted: Float
                val offset: Float
                if (input < 0.72727275f) {
                    shifted = input - 0.54545456f
                    offset = 0.75f
                } else if (input < 0.90909094f) {
                    shifted = input - 0.8181818f
                    offset = 0.9375f
                } else {
                    shifted = input - 0.95454544f
                    offset = 0.984375f
                }
                return 7.5625f * shifted * shifted + offset
            }
            else -> return input
        }
    }

    /**
     * Kinds 7 and 8 are inverse piecewise curves, each with a linear part near zero and a power
     * part above it. copySign mirrors negative input. For example, kind 8 maps 0.5 to (0.9479*0.5
     * + 0.0521)^2.4 ≈ 0.214, and kind 7 maps 0.214 back to about 0.5.
     */
    override fun c(input: Double): Double {
        when (kind) {
            7 -> {
                val abs = if (input < 0.0) -input else input
                return Math.copySign(
                    if (abs >= 0.0031308049535603718)
                        (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                    else
                        abs / 0.07739938080495357,
                    input
                )
            }
            8 -> {
                val abs = if (input < 0.0) -input else input
                return Math.copySign(
                    if (abs >= 0.04045)
                        Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                    else
                        0.07739938080495357 * abs,
                    input
                )
            }
            9 -> return d_2.b(d_2.c, input)
            10 -> return d_2.a(d_2.c, input)
            11 -> return d_2.d(d_2.d, input)
            12 -> return d_2.c(d_2.d, input)
            else -> return input
        }
    }

    override fun d(input: h): G_2 {
        return G_2(input, androidx.compose.ui.text.input.r_2.a)
    }

    /**
     * Both branches read the system bar insets but change only one padding edge, keeping the
     * view's other padding. The insets are returned unconsumed, so child views still receive them.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            // Kind 22 pads the bottom by the system bar height; every other kind pads the top
            // instead.
            22 -> {
                val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    v.paddingLeft,
                    v.paddingTop,
                    v.paddingRight,
                    navBarInsets.bottom
                )
                return insets
            }

            else -> {
                val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    v.paddingLeft,
                    statusBarInsets.top,
                    v.paddingRight,
                    v.paddingBottom
                )
                return insets
            }
        }
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The click handler and value are not stored; this constructor only sets the kind, as do the
     * three constructors after it.
     */
    constructor(clickListener: ClickHandler, value: Int) {
        kind = 1
    }

    constructor(clickListener: ClickHandler, openMediaViewer: MediaEntry, value: Int) {
        kind = 2
    }

    constructor(clickListener: ClickHandler, t: Float) {
        kind = 3
    }

    constructor(clickListener: ClickHandler, tracks: TrackInfo) {
        kind = 0
    }

    override fun release() {}
}
