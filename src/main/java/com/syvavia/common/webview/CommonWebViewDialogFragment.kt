/*
 * A base dialog fragment that hosts a WebView from the fragment_web_view layout. When its view is
 * created, it shows either the WebView or the outdated_version_box, depending on isWebViewEnabled.
 * It then applies default settings and installs a WebViewClient and WebChromeClient, which
 * subclasses can replace; both defaults share the layout's progress bar. The fragment passes
 * itself as the chrome client's video listener, but its fullscreen callbacks do nothing unless
 * overridden. The accessors look views up on every call through requireView, so they throw while
 * the fragment has no view.
 */
package com.syvavia.common.webview

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import com.syvavia.common.fragment.CommonDialogFragment
import com.syvavia.common.util.Intents
import com.syvavia.common.util.Views
import com.syvavia.common.util.WebViews
import com.syvavia.common.view.R

abstract class CommonWebViewDialogFragment : CommonDialogFragment(), CommonWebViewChromeClient.VideoEventListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Exactly one of the two views is present: the box when the WebView is disabled, the
        // WebView otherwise.
        requireView().findViewById<View>(R.id.outdated_version_box).visibility = Views.booleanToPresence(
            !isWebViewEnabled()
        )
        requireView().findViewById<WebView>(R.id.web_view).visibility = Views.booleanToPresence(isWebViewEnabled())

        WebViews.applyDefaultSettings(requireView().findViewById(R.id.web_view))

        requireView().findViewById<WebView>(R.id.web_view).webViewClient = webViewClient()
        requireView().findViewById<WebView>(R.id.web_view).webChromeClient = webChromeClient()

        // Each download is passed on as a parsed URI to Intents.startActivitySafe; the user agent,
        // disposition, MIME type and length are ignored, and activity!! requires the fragment to
        // be attached.
        requireView().findViewById<WebView>(R.id.web_view).setDownloadListener { url: String, /* userAgent */_: String, /* contentDisposition */_: String, /* mimeType */_: String, /* contentLength */_: Long ->
            Intents.startActivitySafe(activity!!, uri = Uri.parse(url))
        }
    }

    @LayoutRes
    override fun layoutResource(): Int = R.layout.fragment_web_view

    override fun onFullscreenRequested(view: View, callback: WebChromeClient.CustomViewCallback) {}

    override fun onFullscreenHidden() {}

    open fun webViewClient(): WebViewClient = CommonWebViewClient(progressBar())

    open fun webChromeClient(): WebChromeClient = CommonWebViewChromeClient(this, progressBar())

    fun webView(): WebView = requireView().findViewById(R.id.web_view)

    fun progressBar(): ProgressBar = requireView().findViewById(R.id.progress_bar)

    /**
     * Does the toggle of the WebView.
     * It can be enabled or disabled given the configuration condition.
     *
     * @return true if the WebView is enabled, false otherwise
     */
    open fun isWebViewEnabled(): Boolean = true
}
