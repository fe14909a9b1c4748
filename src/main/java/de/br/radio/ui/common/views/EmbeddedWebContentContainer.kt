/*
 * Hosts a WebView inflated through data binding and switches between it and an error view. Setting
 * url loads the page and hides the error view. When loading ends, onPageFinished reports through
 * refreshListener that refreshing is done, shows the web view only while the error view is hidden,
 * and injects a body text color for night or day mode. openInCustomTab opens a link in a Custom
 * Tab and shows an error toast if that fails.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.binding.WebContentBinding
import de.br.radio.R
import de.br.radio.data.util.ProgramUtils
import app.ui.error.ErrorViewFactory
import app.ui.UiUtils

class EmbeddedWebContentContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = NO_FLAGS
): FrameLayout(context, attrs, defStyle) {

    companion object {

        const val NO_FLAGS = 0

        /**
         * Any exception while building or starting the intent, such as no activity being able to
         * handle it, ends in a short error toast and does not propagate.
         */
        @JvmStatic
        fun openInCustomTab(view: EmbeddedWebContentContainer, link: String?) {
            try {
                val builder = CustomTabsIntent.Builder()
                // ORing with 0xff000000 sets the alpha byte to ff, so a color such as 0x80123456
                // becomes 0xff123456.
                val colorPrimary = ContextCompat.getColor(view.context, R.color.colorSurface)
                // Toolbar color, always fully opaque
                builder.setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder().setToolbarColor(colorPrimary or 0xff000000.toInt()).build())
                builder.setShowTitle(true)
                val customTab: CustomTabsIntent = builder.build()
                val context = view.context
                val uri = Uri.parse(link)
                val intent = customTab.intent
                intent.data = uri
                ContextCompat.startActivity(context, intent, customTab.startAnimationBundle)
            } catch (e: Exception) {
                Toast.makeText(view.context, view.context.getString(R.string.error_open_link), Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Loading a javascript: URL runs the style script inside the page that has just finished,
         * so the color applies without reloading.
         */
        @JvmStatic
        fun onPageFinished(view: EmbeddedWebContentContainer, webView: WebView?) {
            view.canRefresh = false
            view.refreshListener?.invoke(false)
            view.requestLayout()

            if (view.binding.errorBinding.root.visibility == View.VISIBLE) {
                webView?.visibility = View.GONE
            } else {
                webView?.visibility = View.VISIBLE
            }

            // Injects the text color matching the current day / night mode
            val js = """javascript:(function() {
            var style = document.createElement('style');
            style.type = 'text/css';
            style.innerHTML = '${if (ProgramUtils.isNightMode(view.context)) view.darkModeCss else view.lightModeCss}';
            document.head.appendChild(style);
            })()""".trimIndent()

            view.binding.webView.loadUrl(js)
        }
    }

    /**
     * Both strings put the literal 1 in as alpha, giving body { color: rgba(255, 255, 255, 1); }
     * at night; they end up inside single quotes in the script.
     */
    val darkModeCss = "body { color: rgba(255, 255, 255, ${1}); }"
    val lightModeCss = "body { color: rgba(0, 0, 0, ${1})!important; }"

    /*
    Binding
    */
    val binding: WebContentBinding

    /*
    Properties
    */
    var canRefresh = true
    var errorMessageFactory: ErrorViewFactory? = null
    var refreshListener: ((Boolean) -> Unit)? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_embedded_web_content_container, this, true)
    }

    override fun onDetachedFromWindow() {
        // After detach, refresh callbacks stop reaching the old listener, and attaching again does
        // not restore it.
        refreshListener = null

        super.onDetachedFromWindow()
    }

    /**
     * Runs only when this container is inflated from XML. JavaScript must be enabled for the style
     * injection in onPageFinished, and the client receives this container.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Web view
        val webView = binding.webView

        webView.isLongClickable = false
        webView.isHapticFeedbackEnabled = false
        webView.setOnLongClickListener(EmbeddedContentLongClickListener())
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = EmbeddedWebViewClient(this)
    }

    var url: String? = null
        set(url) {
            // A null url is ignored and the previous value is kept. The background is made
            // transparent so the container's own background shows behind the page.
            if (url != null) {
                field = url

                binding.webView.setBackgroundColor(Color.TRANSPARENT)
                binding.webView.loadUrl(url)
                UiUtils.hide(binding.errorBinding.root)
            }
        }

    /** Loads the current url again. */
    fun reload() {
        // The custom setter runs on every assignment, even of the same value, so this reloads;
        // with no url set it does nothing.
        url = url
    }
}
