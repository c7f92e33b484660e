/*
 * Shows an insights web page in a WebView inside a fragment, loading either a deep-link URL built
 * from its arguments or a fixed web address. onViewCreated sets up a PortalWebViewClient, enables
 * JavaScript, exposes two JavaScript bridges and loads the URL, and only then sets up the toolbar.
 * When an activity result arrives with request code 12140 and RESULT_OK, the client's history is
 * cleared and the same URL is loaded again. The toolbar is shown only when the host activity is
 * MoreActivity.
 */
package com.syvavia.webview.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.syvavia.common.webview.CommonWebViewFragment
import com.syvavia.eko.R
import com.syvavia.eko.views.ColoredToolbar
import com.syvavia.feature.authorized.more.activities.MoreActivity
import com.syvavia.portal.PortalWebViewClient
import com.syvavia.workflow.presentation.jsinterface.DailyLogDetailJavaScriptInterface
import com.syvavia.workflow.presentation.jsinterface.DailyLogSubmissionJavaScriptInterface

class EPSWebViewTabFragment: CommonWebViewFragment(), PortalWebViewClient.Listener {

    private lateinit var webViewClient: PortalWebViewClient

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The client must be created before the block below reads the lateinit field, or that read
        // throws UninitializedPropertyAccessException.
        createWebViewClient()
        with(webView()) {
            webViewClient = this@EPSWebViewTabFragment.webViewClient
            settings.javaScriptEnabled = true
            // Pages reach each bridge as a global object under the given name; the submission
            // bridge gets this fragment, while the detail bridge gets only a context.
            addJavascriptInterface(DailyLogSubmissionJavaScriptInterface(this@EPSWebViewTabFragment), "eko_insights_submission")
            addJavascriptInterface(DailyLogDetailJavaScriptInterface(requireContext()), "eko_insights_view")
            loadUrl(this@EPSWebViewTabFragment.url)
        }
        setupToolbar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code, or a result other than RESULT_OK, leaves the current page as it
        // is.
        if (requestCode == 12140 && resultCode == Activity.RESULT_OK) {
            reloadPage()
        }
    }

    /**
     * Both branches look up R.id.toolbar with no null check, so the layout must contain that id or
     * this throws.
     */
    private fun setupToolbar() {
        if (activity is MoreActivity) {
            view!!.findViewById<View>(R.id.toolbar).visibility = View.VISIBLE
            (view!!.findViewById<View>(R.id.toolbar) as? ColoredToolbar)?.let {
                it.title = getString(R.string.general_insights)
                it.navigationIcon = it.resources.getDrawable(R.drawable.ic_arrow_back_black_24dp)
                it.colorizeIcons()
                (activity as? AppCompatActivity)?.setSupportActionBar(it)
                // The back arrow finishes the whole host activity rather than popping a fragment.
                it.setNavigationOnClickListener { activity?.finish() }
            }
        } else {
            view!!.findViewById<View>(R.id.toolbar).visibility = View.GONE
        }
    }

    override fun layoutResource(): Int {
        return R.layout.fragment_eps_web_view
    }

    override fun onPageUpdated(url: String) {
    }

    private fun createWebViewClient() {
        webViewClient = PortalWebViewClient(requireContext(), progressBar(), this)
    }

    private fun reloadPage() {
        // The client's clearHistory is called before loading, and url is recomputed from the same
        // arguments, so the reload returns to the same start address.
        webViewClient.clearHistory()
        webView().loadUrl(url)
    }

    private val url: String
        get() {
            val action = arguments?.getString("eko_action")
            val id = arguments?.getString("id")
            return if (action != null && id != null) {
                val url = String.format(
                    "%s://%s",
                    requireContext().getString(R.string.app_link_scheme),
                    requireContext().getString(R.string.app_link_host)
                )
                Uri.parse(url).buildUpon()
                    .appendQueryParameter("eko_action", action)
                    .appendQueryParameter("id", id)
                    .appendQueryParameter(DEVICE_QUERY_STRING_KEY, DEVICE_QUERY_STRING_VALUE)
                    .toString()
            } else {
                "https://insights.example/app/insights"
            }
        }

    companion object {
        private const val DEVICE_QUERY_STRING_KEY = "device"
        private const val DEVICE_QUERY_STRING_VALUE = "mobile"

        /**
         * Either argument may be null, and then url falls back to the fixed web address.
         */
        fun newInstance(action: String?, id: String?) = EPSWebViewTabFragment().apply {
            val bundle = Bundle()
            bundle.putString("eko_action", action)
            bundle.putString("id", id)
            arguments = bundle
        }
    }
}
