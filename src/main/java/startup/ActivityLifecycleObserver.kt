/*
 * Lifecycle callbacks whose role is set by callbackType: type 0 runs Dagger injection for created
 * activities and their fragments, while any other type gives Firebase In-App Messaging a display
 * bound to each resumed activity and clears the display listener when it pauses.
 */
package startup

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.tasks.InAppMessageDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

class ActivityLifecycleObserver(val callbackType: Int) : Application.ActivityLifecycleCallbacks {
    /**
     * From API 29 this runs before the activity's onCreate, so the fields are set before its body
     * runs and fragments restored from saved state are injected too.
     */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (callbackType == 0) inject(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Below API 29 the platform never calls onActivityPreCreated, so injection happens here
        // instead; the version check keeps newer devices from injecting twice.
        if (callbackType == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) inject(activity)
    }

    private fun inject(activity: Activity) {
        when (callbackType) {
            0 -> {
                // Nothing is injected when the application is not a HasAndroidInjector or its
                // injector is not a DispatchingAndroidInjector; maybeInject itself skips
                // activities it has no injector for.
                val injector = (activity.application as? HasAndroidInjector)?.androidInjector()
                @Suppress("UNCHECKED_CAST")
                (injector as? DispatchingAndroidInjector<Any>)?.maybeInject(activity)
                if (activity is FragmentActivity) activity.supportFragmentManager.registerFragmentLifecycleCallbacks(FragmentInjector(), true)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) { }

    override fun onActivityResumed(activity: Activity) {
        when (callbackType) {
            0 -> { }
            else -> {
                FirebaseInAppMessaging.getInstance().setMessageDisplayComponent(InAppMessageDisplay(activity))
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        when (callbackType) {
            0 -> { }
            else -> FirebaseInAppMessaging.getInstance().clearDisplayListener()
        }
    }

    override fun onActivityStopped(activity: Activity) { }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityDestroyed(activity: Activity) { }
}
