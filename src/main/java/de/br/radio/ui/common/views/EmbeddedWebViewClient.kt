/*
 * Sends link navigation from an embedded WebView to a custom tab through the container, reports
 * page loading to it, and swaps the WebView for an animated error view when loading fails. Both
 * the commit-visible and the finished callbacks forward to the container's onPageFinished, so that
 * handler can run twice for one page. Failures choose a network or a generic message from the
 * error code, and each message carries a retry that reloads the container.
 */
package de.br.radio.ui.common.views

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import app.ui.UiUtils
import app.ui.error.ErrorViewFactory
import de.br.radio.R

internal class EmbeddedWebViewClient(private val container: EmbeddedWebContentContainer) : WebViewClient() {

    /**
     * Returning true stops the WebView from navigating by itself; every link, even one with a null
     * URL, goes to openInCustomTab instead.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        EmbeddedWebContentContainer.openInCustomTab(container, request?.url?.toString())
        return true
    }

    /**
     * Older overload taking a plain URL string; it handles links the same way as the request-based
     * one.
     */
    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        EmbeddedWebContentContainer.openInCustomTab(container, url)
        return true
    }

    /**
     * Runs as soon as new content becomes visible, which is before onPageFinished forwards a
     * second time.
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        EmbeddedWebContentContainer.onPageFinished(container, view)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        EmbeddedWebContentContainer.onPageFinished(container, view)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        container.refreshListener?.invoke(true)
        // The page is hidden while loading only when the container can refresh; isInvisible still
        // keeps its layout space.
        if (container.canRefresh && view != null) {
            view.isInvisible = true
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // isGone takes the WebView out of layout so the error view can take its place.
        view?.isGone = true

        val retryAction = { container.reload() }
        // The handle is null when errorMessageFactory is null, because the safe-call run block is
        // skipped.
        val errorDialogHandle = when (errorCode) {
            ERROR_HOST_LOOKUP,
            ERROR_CONNECT,
            ERROR_TIMEOUT -> container.errorMessageFactory?.run {
                ErrorViewFactory.createNetworkError(retryAction, container.context, { R.string.ERROR_page_network_header }, { R.string.ERROR_page_network })
            }
            else -> container.errorMessageFactory?.run {
                ErrorViewFactory.createGenericError(retryAction, container.context, { R.string.ERROR_page_generic_header }, { R.string.ERROR_page_generic })
            }
        }

        container.binding.errorBinding.run {
            setModel(errorDialogHandle)
            UiUtils.show(root)
            //trigger intro animation
            root.run {
                alpha = 0f
                translationY = 100f
                animate()?.alpha(1f)?.translationY(0f)?.setDuration(400)?.start()
            }
        }
    }

}
