/*
 * Shows the knowledge library in a web view. After the view is created, it enables JavaScript and
 * content and file access, and exposes a KMJavaScriptInterface under the name "eko_km". It
 * resolves the library address through the injected KnowledgeManagementAddress and keeps only
 * protocol and host, adding the redirect path if one was given. A client_domain query parameter
 * built from the app-link scheme and host is appended, and the page is loaded with the app's HTTP
 * headers. Page updates invalidate the activity's menu, and the home action clears history and
 * reloads the root.
 */
package com.syvavia.knowledgemanagement

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.syvavia.api.EkoClientProperties
import com.syvavia.api.EkoHttpHeaderProvider
import com.syvavia.common.webview.CommonWebViewFragment
import com.syvavia.core.domain.knowledgemanagement.KnowledgeManagementAddress
import com.syvavia.eko.Activities.BaseActivity
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.portal.PortalWebViewClient
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import java.net.URL
import javax.inject.Inject

class KnowledgeManagementFragment : CommonWebViewFragment(), PortalWebViewClient.Listener {
    @Inject
    lateinit var address: KnowledgeManagementAddress

    private lateinit var portalWebViewClient: PortalWebViewClient

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before super.onViewCreated so the lateinit client is set before anything calls
        // webViewClient().
        createWebViewClient()
        super.onViewCreated(view, savedInstanceState)

        webView().settings.javaScriptEnabled = true
        webView().settings.allowContentAccess = true
        webView().settings.allowFileAccess = true
        webView().addJavascriptInterface(KMJavaScriptInterface(requireContext()), "eko_km")

        // A missing argument becomes an empty string, which loads the library root.
        val redirectPath = arguments?.getString(KM_REDIRECT_PATH) ?: ""
        if(redirectPath.isNotEmpty())
            singleSubscribeToLibraryUrl(redirectPath)
        else
            singleSubscribeToLibraryUrl()

    }

    /**
     * Builds the Dagger component from the application, client properties and the shared OkHttp
     * client. This fills address, so it has to happen before any load.
     */
    override fun injectDependencies() {
        DaggerKnowledgeManagementComponent.factory().create(requireActivity().application,
            EkoClientProperties(), NetUtil.getOkHttpClient()).inject(this)
    }

    // Enable WebView only from Android Lollipop on.
    override fun isWebViewEnabled(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    override fun webViewClient(): PortalWebViewClient {
        return portalWebViewClient
    }

    override fun onPageUpdated(url: String) {
        activity?.invalidateOptionsMenu()
    }

    private fun createWebViewClient() {
        portalWebViewClient = PortalWebViewClient(requireContext(), progressBar(), this)
    }

    private fun singleSubscribeToLibraryUrl(redirectPath: String? = null) {
        // The subscription ends with the fragment's lifecycle, and failures go to ErrorConsumer.
        address.execute("https://library.example")
            .untilLifecycleEnd(this)
            .allowEmpty()
            .subscribe({ url ->
                val host = URL(url).host.toString()
                val protocol = URL(url).protocol.toString()

                val kmUrl = if (redirectPath != null) {
                    protocol + "://" + host+"/$redirectPath"
                } else {
                    protocol + "://" + host
                }

                webView().loadUrl(appendQueryString(kmUrl), EkoHttpHeaderProvider().allAsMap)
            }, ErrorConsumer())
    }

    private fun appendQueryString(originalURL: String) : String {
        val deeplinkAppScheme = context?.getString(R.string.app_link_scheme)
        val deeplinkAppHost = context?.getString(R.string.app_link_host)
        val clientDomain = "${deeplinkAppScheme}://${deeplinkAppHost}"
        return Uri.parse(originalURL)
            .buildUpon()
            .appendQueryParameter("client_domain", clientDomain)
            .build()
            .toString()
    }

    /**
     * History is cleared first, then the root library URL is loaded without any redirect path.
     */
    private fun reloadHomePage() = portalWebViewClient.clearHistory().also { singleSubscribeToLibraryUrl() }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // After inflating, it asks the host to tint icons if the host is a BaseActivity; other
        // hosts are left as they are.
        inflater.inflate(R.menu.menu_knowledge_managment, menu)

        (activity as? BaseActivity<*>)?.colorizeIcons()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val homeMenuItem = menu.findItem(R.id.action_km_home)
        // An item with a custom action view does not dispatch onOptionsItemSelected on its own, so
        // the click listener routes taps back into it.
        homeMenuItem?.actionView = LayoutInflater.from(context).inflate(R.layout.normal_knowledge_management_layout,null)
        homeMenuItem?.actionView?.setOnClickListener { onOptionsItemSelected(homeMenuItem) }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (R.id.action_km_home == item.itemId) {
            reloadHomePage()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * The key is prefixed with the class name so it does not clash with other keys in the same
         * Bundle.
         */
        private val KM_REDIRECT_PATH: String = "${KnowledgeManagementFragment::class.java.simpleName}KM_REDIRECT_PATH"
        fun newInstance(redirectPath: String) : KnowledgeManagementFragment {
            val knowledgeManagementFragment = KnowledgeManagementFragment()
            knowledgeManagementFragment.arguments = Bundle().apply {
                putString(KM_REDIRECT_PATH, redirectPath) }
            return knowledgeManagementFragment
        }
    }

}
