// Library-internal code that the decompiler merged into app.util4.AppUtils (Compose text-undo, coroutine, animation
// and modifier-local helpers, a Play-services task await, tracing, OkHttp header merging, a media-controller command,
// navigator names, Piano prefs). No app code calls it and its obfuscated library types are not on the classpath, so it
// is kept here, in left-out/ (out of the build), instead of in AppUtils. The lines are in their original order; they
// do not form a complete Kotlin file.
import androidx.compose.animation.core.b0_2
import androidx.compose.foundation.gestures.Y_2
import androidx.compose.foundation.text.input.internal.j_2
import androidx.compose.runtime.collection.e_2
import androidx.compose.ui.graphics.vector.f_2
import androidx.compose.ui.text.M_2
import androidx.compose.ui.text.q_2
import com.google.android.material.internal.C_2
import coroutines.SuspendBlock
import headers.HeaderListBuilder
import io.piano.android.analytics.z_2
import navigation.NavigatorName
import navigation.NavigatorNames
import session.MediaControllerProxy
import support.CoroutineSupport
import tracing.TraceApi29
import undo.UndoEntry
import okhttp3.m_2
    /**
     * Collects unrelated static helpers. They record a text edit as one undo entry and start a
     * coroutine whose failure reaches both its completion and the caller. They also suspend until
     * a Task finishes, check whether app tracing is on, and extract a double's significand. Others
     * send a media-controller command over a Binder, merge two header lists and look up navigator
     * names. isTraceEnabled keeps its reflective Method and tag in fields after the first
     * successful pre-Q lookup, and getNavigatorName caches each class's name in
     * NavigatorNames.annotationNames, so later calls skip reflection.
     */
    abstract fun contains(key: androidx.compose.ui.modifier.h): Boolean

    abstract fun get(key: androidx.compose.ui.modifier.h): Any?

        @JvmStatic
        fun notifyTextChange(
            undoManager: Y_2,
            currentValue: androidx.compose.foundation.text.input.f_2,
            newValue: androidx.compose.foundation.text.input.f_2,
            oldValue: Y_2,
            recordSelectionChanges: Boolean
        ) {
            // The edit list comes from oldValue.d, and its count decides the shape of the entry; a
            // count of 0 records nothing.
            val changes = oldValue.d as e_2<*>
            val changeCount = changes.e
            // If we have multiple changes, then record a snapshot instead of the diff
            if (changeCount > 1) {
                undoManager.A(
                    UndoEntry(
                        index = 0,
                        oldText = currentValue.d.toString(),
                        newText = newValue.d.toString(),
                        oldSelection = currentValue.e,
                        newSelection = newValue.e,
                        mergeWithLast = false
                    )
                )
                return
            }

            if (changeCount == 1) {
                val oldEdit = changes.c[0] as j_2
                // The first range is built from the edit's c and d and slices currentValue; the
                // second comes from a and b and slices newValue.
                val oldEditRange = q_2.b(oldEdit.c, oldEdit.d)

                val newEdit = (oldValue.d as e_2<*>).c[0] as j_2
                val newEditRange = q_2.b(newEdit.a, newEdit.b)

                // When M_2.c holds for both ranges, no entry is recorded.
                if (M_2.c(oldEditRange) && M_2.c(newEditRange)) {
                    return
                }
                // Only this single-edit entry passes recordSelectionChanges as mergeWithLast; the
                // snapshot above never merges.
                undoManager.A(
                    UndoEntry(
                        index = M_2.f(oldEditRange),
                        oldText = q_2.n(oldEditRange, currentValue),
                        newText = q_2.n(newEditRange, newValue),
                        oldSelection = currentValue.e,
                        newSelection = newValue.e,
                        mergeWithLast = recordSelectionChanges,
                    )
                )
            }
        }

        @JvmStatic
        fun launchCoroutine(
            block: SuspendBlock,
            receiver: kotlinx.coroutines.a_2<*>,
            completion: kotlinx.coroutines.a_2<*>
        ) {
            try {
                // Creation, interception and start share one try, so a throw at any step reaches
                // completion as a failed Result and is then rethrown to the caller too.
                val intercepted = CoroutineSupport.intercepted(
                    CoroutineSupport.createCoroutine(receiver, completion, block)
                )
                kotlinx.coroutines.internal.a_2.j(Unit, intercepted, null)
                return
            } catch (t: Throwable) {
                completion.resumeWith(Result.failure(t))
                throw t
            }
        }

        @JvmStatic
        suspend fun awaitTask(task: Task<*>): Any? {
            // Only an unfinished task suspends; the value then comes from the listener resuming
            // cont, and the checks below are skipped.
            if (!task.isComplete) {
                return suspendCancellableCoroutine<Any?> { cont ->

                    task.addOnCompleteListener(kotlinx.coroutines.tasks.a_2.c, C_2(cont, 22))
                }
            }

            // For a finished task, an exception takes priority over cancellation, and cancellation
            // over the result. A cancelled task with no exception therefore throws a
            // CancellationException naming the task.
            task.exception?.let {
                throw it
            }

            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            }

            return task.result
        }

        @JvmStatic
        fun isTraceEnabled(): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                TraceApi29.isEnabled()
            } else {
                try {
                    // The lookup runs once. After it succeeds, isTagEnabledMethod is non-null and
                    // traceTag holds the static TRACE_TAG_APP value, so later calls only invoke.
                    if (isTagEnabledMethod == null) {
                        val field: Field =
                            Trace::class.java.getField("TRACE_TAG_APP")

                        traceTag = field.getLong(null)

                        isTagEnabledMethod = Trace::class.java.getMethod(
                            "isTagEnabled",
                            java.lang.Long.TYPE
                        )
                    }
                    isTagEnabledMethod!!.invoke(null, traceTag) as Boolean
                } catch (e: Exception) {
                    // Errors raised inside isTagEnabled are rethrown as they are when they are
                    // RuntimeExceptions and wrapped otherwise. Lookup or access failures are
                    // logged and reported as false, and since the cache stays null they retry on
                    // the next call.
                    if (e is InvocationTargetException) {
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                    Log.v(
                        "Trace",
                        "Unable to call isTagEnabled via reflection",
                        e
                    )
                    false
                }
            }
        }

        @JvmStatic
        fun doubleMantissa(value: Double): Long {
            com.google.common.base.q_2.i(isNormal(value), "not a normal value")
            // Math.getExponent returns -1023 for zero and subnormal values, which have no implicit
            // leading bit.
            val exponent: Int = Math.getExponent(value)
            val bits: Long = java.lang.Double.doubleToRawLongBits(value)
            val mantissa =
                bits and 0xFFFFFFFFFFFFFL
            return if (exponent == -1023) {  // subnormal
                mantissa shl 1
            } else {  // normal
                // Normal values get bit 52 set as the implicit one: 1.0 gives 0x10000000000000 and
                // 1.5 gives 0x18000000000000.
                mantissa or 0x10000000000000L
            }
        }

        @JvmStatic
        fun sendCommand(controller: MediaControllerProxy?) {
            // A null controller does nothing.
            if (controller != null) {
                try {
                    val parcel = Parcel.obtain();
                    // The parcel carries only the interface token and one int 0. The reply is
                    // null, so nothing is read back, and finally recycles the parcel even when
                    // transact throws.
                    try {
                        parcel.writeInterfaceToken("androidx.media3.session.IMediaController");
                        parcel.writeInt(0);
                        controller.remote.transact(3006, parcel, null, 1);
                    } finally {
                        parcel.recycle();
                    }
                } catch (e: RemoteException) {
                    // ignored
                }
            }
        }


        @JvmStatic
        fun combineHeaders(previousHeaders: m_2, newHeaders: m_2): m_2 {
            val httpHeaders = HeaderListBuilder(11, false)
            run {
                var i = 0
                val size = previousHeaders.size
                while (i < size) {
                    val fieldName: String = previousHeaders.e(i)
                    val value: String = previousHeaders.j(i)
                    if ("Warning".equals(fieldName, ignoreCase = true) && value.startsWith("1")) {
                        i++
                        continue  // Drop 100-level freshness warnings.
                    }
                    // A previous header survives when it is Content-Length, Content-Encoding or
                    // Content-Type, when isEndToEnd rejects its name, or when newHeaders has no
                    // value for it. Otherwise the new list's values replace it below.
                    if ("Content-Length".equals(fieldName, ignoreCase = true)
                        || "Content-Encoding".equals(fieldName, ignoreCase = true)
                        || "Content-Type".equals(fieldName, ignoreCase = true)
                        || !isEndToEnd(fieldName)
                        || newHeaders.a(fieldName) == null
                    ) {
                        httpHeaders.add(fieldName, value)
                    }
                    i++
                }
            }
            var i = 0
            val size = newHeaders.size
            while (i < size) {
                val fieldName: String = newHeaders.e(i)
                // New content headers are never copied, so those three always come from
                // previousHeaders. Other new headers are added only when isEndToEnd accepts them;
                // a previous ETag meeting a new one keeps only the new value if ETag is accepted.
                if ("Content-Length".equals(fieldName, ignoreCase = true)
                    || "Content-Encoding".equals(fieldName, ignoreCase = true)
                    || "Content-Type".equals(fieldName, ignoreCase = true)
                ) {
                    i++
                    continue
                }
                if (isEndToEnd(fieldName)) {
                    httpHeaders.add(fieldName, newHeaders.j(i))
                }
                i++
            }
            // Surviving previous headers come first, then the new ones, each in its original
            // order.
            return httpHeaders.build()
        }

        @JvmStatic
        fun createTransitionInspector(
            transition: b0_2<*>
        ): androidx.compose.ui.tooling.animation.c_2 {
            val label = transition.c
            return androidx.compose.ui.tooling.animation.c_2(
                transition,
            )
        }

        @JvmField
        var cachedVector: f_2? = null

        @JvmStatic
        fun asAnalyticsPrefs(
            sharedPreferences: SharedPreferences
        ): z_2 {
            return z_2(sharedPreferences)
        }

        @JvmStatic
        fun getNavigatorName(clazz: Class<*>): String {
            // A cached name is returned without reading the annotation; the cache is filled only
            // after a non-empty name passes the check.
            var name: String? = NavigatorNames.annotationNames.get(clazz) as String?
            if (name == null) {
                val annotation =
                    clazz.getAnnotation(NavigatorName::class.java)
                name = if (annotation != null) annotation.value else null
                // A class with no annotation or an empty value throws IllegalArgumentException
                // naming the class, and nothing is cached.
                require(name != null && name.length > 0) {
                    ("No @Navigator.Name annotation found for "
                            + clazz.simpleName)
                }
                NavigatorNames.annotationNames.put(clazz, name)
            }
            return name!!
        }

