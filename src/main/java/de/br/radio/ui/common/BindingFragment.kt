package de.br.radio.ui.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.appbar.AppBarLayout
import de.br.radio.MainActivity
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.viewmodel.BaseViewModel
import tracker.PageTracker
import tracker.PageTrackerImpl

/**
 * Base fragment that inflates its layout as a data binding
 */
abstract class BindingFragment<T : ViewDataBinding>() : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView, and null outside that window.
     */
    @JvmField
    var binding: T? = null

    /** The binding under the name some screens use. */
    val viewBinding: T? get() = binding

    abstract fun getLayoutId(): Int

    /** @return the app bar view whose scroll flags are cleared in accessibility mode */
    open fun getAppBarView(): View? = null

    /** @return the [PageTracker] to be invoked or null for no tracking */
    open fun getPageTracker(): PageTracker? = null

    /**
     * Final, so subclasses pick their layout through getLayoutId instead of overriding inflation.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // LiveData expressions in the layout need a lifecycle owner before they update.
        binding = DataBindingUtil.inflate<T>(inflater, getLayoutId(), container, false)?.apply {
            lifecycleOwner = viewLifecycleOwner
        }

        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        setUpPageTracking()
        onBindingReady()
        setUpModel()

        // disable scrolling of the app bar while accessibility services are enabled
        if ((
            (context?.
            getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)
                ?.isEnabled == true)
        ) {
            getAppBarView()?.layoutParams
                ?.let { it as? AppBarLayout.LayoutParams }
                ?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drop the binding so the destroyed view hierarchy is not kept alive by this fragment.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        (getPageTracker() as PageTrackerImpl?)?.apply {
            // Flag the tracker as resumed before the page is tracked.
            if (shouldTrack()) {
                resumed = true
                trackPage()
            }
        }
    }

    protected open fun setUpPageTracking() {
        getPageTracker()?.apply {
            pageData()?.observe(viewLifecycleOwner,
                Observer<Any?> {
                    // Page data may arrive before the fragment is resumed. In that case nothing is
                    // tracked here, and onResume tracks the page instead.
                    if (isResumed && getPageTracker()?.
                        shouldTrack() == true) {
                        (getPageTracker() as PageTrackerImpl?)?.trackPage()
                    }
            })
        }
    }

    /** Called once the binding exists, before [setUpModel]. */
    open fun onBindingReady() {}

    /** Binds the view models to the new binding. */
    open fun setUpModel() {}

    /** The screen's main view model, for fragments that expose one. */
    open fun baseViewModel(): BaseViewModel? = null

    val mainActivity: MainActivity? get() = activity as? MainActivity

    /** Passes the status-bar colour of this screen to the activity. */
    fun notifyMainActivity(color: Int?) {
        // The context is null while detached, so no update is sent then.
        if (context != null) mainActivity?.updateAccessibility(color)
    }
}
