// Library-internal code cut from src/main/java/de/br/radio/ActionRunnable.kt (first commit): kinds 4 and up (concurrent-futures
// countdown, core ActivityRecreator, gRPC, Material side sheet and end icons, media3 spherical surface) and the lines of kind 1
// that inlined MediaBrowserServiceCompat internals. Reached by no app code; not compiled.
import android.app.Activity
import android.app.Application
import android.os.Build
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.exoplayer.y
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import compat.RecreateHelper
import compat.RecreateLifecycleCallbacks
import concurrent.CountdownFuture
import endicon.DropdownIconDelegate
import endicon.IconDelegate
import io.grpc.i0_2
import io.grpc.internal.i1
import io.grpc.internal.j_2
import io.grpc.internal.n1_2
import sheet.SettleTracker
import support.MultiActionRunnable
import widget.PendingTracker
import widget.ViewController
					val impl = serviceImpl
					(impl.frameworkService as FrameworkBrowserService).notifyChildrenChanged(parentId)
					(impl.service as MediaBrowserServiceCompat).mHandler.post(MultiActionRunnable(1, impl, parentId))
			4 -> afterOnDraw()
			5 -> afterIsFinishing()
			6 -> (target as j_2).apply {
				val handle = d
				if (handle != null) {
					val state = handle.d as i0_2
					if (!state.e && !state.d) {
						handle.U()
					}
				}
				// Cleared whether or not the handle was stopped.
				c = null
			}
			7 -> (target as i1).z()
			8 -> (target as n1_2).z()
			9 -> (target as SettleTracker).apply {
				// Cleared before settling, so the settle call below sees no pending post.
				posted = false
				val sheetBehavior = behavior as SideSheetBehavior<*>
				val dragHelper = sheetBehavior.v
				if (dragHelper != null && dragHelper.continueSettling()) {
					settle(targetState)
				} else if (sheetBehavior.u == 2) {
					sheetBehavior.x(targetState)
				}
			}
			10 -> (target as IconDelegate).animateIcon(true)
			11 -> (target as DropdownIconDelegate).apply {
				val newIsOpened = autoCompleteTextView.isPopupShowing

				updateIcon(newIsOpened)
				isOpened = newIsOpened
			}
			12 -> (target as TextInputLayout).f.requestLayout()
			13 -> (target as ViewController).delegate.refresh()
			14 -> (target as PendingTracker).pendingCount--
			else -> (target as SphericalGLSurfaceView).apply {
				val surface = u
				if (surface != null) {
					// Listeners get null before the surface is released, so none keeps drawing
					// onto a released surface.
					for (listener in c) {
						(listener as y).c.S0(null)
					}
				}
				s?.release()
				surface?.release()
				s = null
				u = null
			}
		}
	}

	private fun afterIsFinishing() {
		val activity = target as Activity
		if (!activity.isFinishing) {
			val sdk = Build.VERSION.SDK_INT
			// From API 28 recreate() is used directly; older levels try the main-thread path first
			// and fall back to recreate() when it fails.
			if (sdk >= 28 || !recreateThroughMainThread(activity, sdk)) {
				activity.recreate()
			}
		}
	}

	// Restarts the activity through the main thread; false means the caller falls back to recreate()
	private fun recreateThroughMainThread(activity: Activity, sdk: Int): Boolean {
		// Only API 26 and 27 relaunch through the reflected method; other older levels call
		// recreate() with the callbacks registered.
		val legacy = sdk == 26 || sdk == 27
		val relaunchMethod = RecreateHelper.relaunchMethod
		// Without the reflected members the restart cannot be tracked, so the caller falls back.
		if ((legacy && relaunchMethod == null) ||
			(RecreateHelper.performStopMethod == null && RecreateHelper.performStopMethodLegacy == null)
		) {
			return false
		}
		val token: Any
		val mainThread: Any
		val application: Application
		val callbacks: RecreateLifecycleCallbacks
		try {
			token = RecreateHelper.tokenField.get(activity) ?: return false
			mainThread = RecreateHelper.mainThreadField.get(activity) ?: return false
			application = activity.application
			callbacks = RecreateLifecycleCallbacks(activity)
			application.registerActivityLifecycleCallbacks(callbacks)
		} catch (e: Throwable) {
			return false
		}
		val mainHandler = RecreateHelper.mainHandler
		try {
			mainHandler.post(MultiActionRunnable(6, callbacks, token, false))
			try {
				if (legacy) {
					relaunchMethod.invoke(mainThread, token, null, null, 0, false, null, null, false, false)
				} else {
					activity.recreate()
				}
			} finally {
				// Posted in finally, so this follow-up step runs even when the relaunch throws.
				mainHandler.post(MultiActionRunnable(7, application, callbacks, false))
			}
			return true
		} catch (e: Throwable) {
			return false
		}
	}

	/**
	 * Counts down once per call; reaching exactly zero completes, going below zero fails, and a
	 * closed future ignores calls.
	 */
	private fun afterOnDraw() {
		(target as CountdownFuture).apply {
			synchronized(monitor) {
				if (!closed) {
					remembered -= 1
					if (remembered <= 0) {
						if (remembered < 0) {
							fail(IllegalStateException())
						} else {
							golden()
						}
					}
				}
			}
		}
	}
}
