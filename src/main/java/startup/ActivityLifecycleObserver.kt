package startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import injection.DispatchingAndroidInjection
import injectors.AndroidInjectorHolder
import app.tasks.TaskDispatcher
import app.util6.AppUtils

/**
 * callbackType 0 handles injection on create; any other value only manages in-app message display
 * on resume and pause.
 */
class ActivityLifecycleObserver(val callbackType: Int) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (callbackType) {
            0 -> {
                // Injection runs before fragment callbacks are registered, so the activity is
                // injected before any of its fragments are reported.
                if (activity is AndroidInjectorHolder) DispatchingAndroidInjection.inject(activity)
                // recursive = true also reports fragments nested inside other fragments.
                if (activity is FragmentActivity) activity.supportFragmentManager.registerFragmentLifecycleCallbacks(AppUtils(), true)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) { }

    override fun onActivityResumed(activity: Activity) {
        when (callbackType) {
            0 -> { }
            else -> {
                // A new display component bound to the resumed activity is installed on every
                // resume.
                val taskDispatcher = TaskDispatcher(activity, 5)
                FirebaseInAppMessaging.getInstance().setMessageDisplayComponent(taskDispatcher)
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
