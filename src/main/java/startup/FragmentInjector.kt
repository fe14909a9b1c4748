package startup

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * Injects each fragment that the application's injector has a binding for, before the fragment's
 * onAttach, so its injected fields are set before it creates its view models.
 */
class FragmentInjector : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        val injector = (context.applicationContext as? HasAndroidInjector)?.androidInjector()
        @Suppress("UNCHECKED_CAST")
        (injector as? DispatchingAndroidInjector<Any>)?.maybeInject(f)
    }
}
