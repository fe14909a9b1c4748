/*
 * Gives a single class do-nothing implementations of several unrelated interfaces. Lifecycle and
 * config callbacks ignore their input, createCornerTreatment returns a new NoOpResultSink,
 * needsSharedMemory returns 0, transform returns its argument and createEmptyList returns a new
 * mutable list. kind affects only toString. The companion maps raw strings to enum constants.
 */
package app.shape

import com.google.protobuf.Q_2
import corner.CornerSize
import density.PrefsCallbacks
import event.ShapeEvent
import lifecycle.LifecycleCallback
import sink.NoOpResultSink
import sink.ResultSink
import sink.SinkCallback
import sink.SinkConfig
import sink.SinkProvider
import type.SocialMediaType
import type.TType

// A single class standing in for several variants; kind selects which one an instance represents.
class CornerSpec(val kind: Int) : InstanceFactory, SinkCallback, SinkProvider, LifecycleCallback, Q_2, CornerSize {
  override fun onConfigChanged(config: SinkConfig) { /* no-op */ }
  override fun onStart() { /* no-op */ }
  override fun onStop() { /* no-op */ }
  override fun onDestroy() { /* no-op */ }

  override fun createCornerTreatment(width: Int, height: Int): ResultSink = NoOpResultSink()

  override fun needsSharedMemory(value: Long, callbacks: PrefsCallbacks): Float = 0f
  override fun transform(value: Long): Long = value
  override fun getViewSize(request: ShapeEvent) { /* no-op */ }
  override fun release() { /* no-op */ }
  override fun createEmptyList(): Any = mutableListOf<Any>()

  companion object {
    @JvmStatic
    fun socialMediaTypeOf(str: String?): SocialMediaType {
      // Matching is exact and case-sensitive. A null or unknown string gives UNKNOWN__, and if two
      // constants share a rawValue, the first declared wins.
      return SocialMediaType.values().firstOrNull { it.rawValue == str } ?: SocialMediaType.UNKNOWN__
    }

    @JvmStatic
    fun tTypeOf(str: String?): TType {
      // Same lookup rule as socialMediaTypeOf, applied to TType.
      return TType.values().firstOrNull { it.rawValue == str } ?: TType.UNKNOWN__
    }
  }

  override fun toString(): String {
    return when (kind) {
      // Only this kind gets a fixed name. Any other kind falls back to the default
      // class-name-and-hash form.
      0xB -> "ZeroCornerSize"
      else -> super.toString()
    }
  }
}
