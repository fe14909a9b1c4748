/*
 * Shows a web page, given by the fragment's arguments, inside a swipe-to-refresh layout under a
 * toolbar with a close button. setUpPageTracking does all the wiring. It first passes the tracking
 * page name to the activity-scoped view model, which also acts as this fragment's page tracker. It
 * then sets up the toolbar, the web container's url and refresh callback, and the spinner colors
 * with their pull handler. The web container and the refresh layout stay in step only through
 * refreshListener.
 */
package de.br.radio.ui.help

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.SwipeRefreshBinding
import de.br.radio.R
import de.br.radio.ui.common.BindingFragment
import app.di.FragmentContract as Injectable
import app.ui.error.ErrorViewFactory
import javax.inject.Inject
import tracker.PageTracker

class HelpUrlFragment : BindingFragment<SwipeRefreshBinding>(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * activityViewModels shares one instance across the activity; viewModelFactory must be
     * injected before this is first read.
     */
    private val viewModel: HelpUrlViewModel by activityViewModels { viewModelFactory }
    @Inject
    lateinit var errorMessageFactory: ErrorViewFactory
    /**
     * Missing arguments fall back: an empty title, a default site for url, or the class name as
     * tracking page.
     */
    private val title: String by lazy {
        arguments?.getString("title") ?: ""
    }
    private val url: String by lazy {
        arguments?.getString("url") ?: "https://br.de"
    }
    private val trackingPageName: String by lazy {
        arguments?.getString("trackingPage") ?: "HelpUrlFragment"
    }
    override fun getAppBarView(): View?
        = binding?.toolbar?.toolbar
    override fun getPageTracker(): PageTracker
        = viewModel


    override fun setUpPageTracking() {
        super.setUpPageTracking()
        // The view model maps this name onto a TrackingMeta.Page, so it must equal some pageName.
        viewModel.trackingPageSource.value = trackingPageName
        binding?.toolbar?.toolbar?.let { toolbar ->
            toolbar.setNavigationIcon(R.drawable.ic_close)
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
            toolbar.setNavigationContentDescription(R.string.global_back)
            toolbar.title = title
        }
        binding?.webContainer?.also {
            // Mirrors the container's boolean onto the refresh layout's spinner.
            it.refreshListener = { isRefresh ->
                binding?.refreshLayout?.isRefreshing = isRefresh
            }
            it.url = url
            // Calling the listener with true shows the spinner right after the url is assigned.
            it.refreshListener?.invoke(true)
        }
        binding?.refreshLayout?.let { swiperefresh ->
            swiperefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), 2131100286))
            swiperefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), 2131100601))
            // Reassigning the same url triggers the reload; when isHttpProtocol() is false nothing
            // reloads, so the spinner is cleared at once.
            swiperefresh.setOnRefreshListener {
                swiperefresh.isRefreshing = true
                if (url.isHttpProtocol())
                    binding?.webContainer?.url = url
                else
                    swiperefresh.isRefreshing = false
            }
        }
        // The error factory is assigned after the url has already been set.
        binding?.webContainer?.errorMessageFactory = errorMessageFactory
    }

    override fun getLayoutId(): Int = R.layout.fragment_help_url
}
