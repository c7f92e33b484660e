/*
 * Hosts a WebView whose start page and toolbar behaviour come from fragment arguments. newInstance
 * writes the home URL, toolbar mode and home-button flag into a Bundle. onViewCreated loads a
 * redirect target if one resolves, else the home URL, and onResume shows or hides the activity's
 * action bar by toolbar mode. The home menu item and goToHomePage reload the home URL, and each
 * reload clears back history first; page navigation is handled by DynamicWebViewClient.
 */
package com.syvavia.webview

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.syvavia.common.webview.CommonWebViewFragment
import com.syvavia.config.model.custom.ToolbarMode
import com.syvavia.eko.R

import java.net.URL

class DynamicWebViewFragment : CommonWebViewFragment() {

    companion object {
        private const val HOME_PAGE_URL_KEY = "HOME_PAGE_URL_KEY"
        private const val IS_HOME_BUTTON_ENABLED = "IS_HOME_BUTTON_ENABLED"
        /**
         * No newInstance writes these four public keys, so callers must add them to arguments
         * themselves.
         */
        const val REDIRECT_PATH_KEY = "REDIRECT_PATH_KEY"
        const val REDIRECT_URL_KEY = "REDIRECT_URL_KEY"
        const val TOOLBAR_MODE = "TOOLBAR_MODE"
        const val REDIRECT_APP_LINK_CLIENT_MENU = "REDIRECT_APP_LINK_CLIENT_MENU"
        /**
         * Stores only the home URL, so toolbarMode gets ToolbarMode.from(null) and the options
         * menu stays off.
         */
        fun newInstance(
            url: String,
        ): DynamicWebViewFragment {
            val fragment = DynamicWebViewFragment()
            fragment.arguments = Bundle().apply {
                putString(HOME_PAGE_URL_KEY, url)
            }
            return fragment
        }

        fun newInstance(
            url: String?,
            toolbarMode: ToolbarMode = ToolbarMode.Fixed,
            isHomeButtonEnabled: Boolean = false,
        ): DynamicWebViewFragment {
            val fragment = DynamicWebViewFragment()
            fragment.arguments = Bundle().apply {
                putString(HOME_PAGE_URL_KEY, url)
                putString(TOOLBAR_MODE, toolbarMode.mode)
                putBoolean(IS_HOME_BUTTON_ENABLED, isHomeButtonEnabled)
            }
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no stored flag this is false, so no home menu is shown.
        setHasOptionsMenu(arguments?.getBoolean(IS_HOME_BUTTON_ENABLED, false) ?: false)
        // A resolved redirect wins over the home URL; if both are null, reload does nothing and
        // the page stays blank.
        reload(redirectUrl ?: homePageUrl)

    }


    override fun onResume() {
        super.onResume()
        // The cast requires the host activity to be an AppCompatActivity.
        val toolbar = (activity as AppCompatActivity).supportActionBar
        if (toolbar != null) {
            if (toolbarMode == ToolbarMode.None) {
                toolbar.hide()
            } else {
                toolbar.show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_knowledge_managment, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (R.id.action_km_home == item.itemId) {
            reload(homePageUrl)
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun webViewClient(): WebViewClient {
        return DynamicWebViewClient(requireContext(), progressBar())
    }

    private fun reload(url: String?) {
        url?.let {
            // Clearing history before loading drops the back stack built up before this reload.
            webView().clearHistory()
            webView().loadUrl(it)
        }
    }

    private val homePageUrl: String?
        get() = arguments?.getString(
            HOME_PAGE_URL_KEY
        )

    fun goToHomePage() {
        reload(homePageUrl)
    }

    private val redirectUrl: String?
        get() { return if (arguments?.getString(REDIRECT_URL_KEY).isNullOrEmpty() &&
            arguments?.getString(REDIRECT_PATH_KEY).isNullOrEmpty()
        ) null else {
            if (arguments?.getString(REDIRECT_URL_KEY).isNullOrEmpty() &&
                !arguments?.getString(REDIRECT_PATH_KEY).isNullOrEmpty()
            ) {
                // This branch needs homePageUrl to parse as a java.net.URL; a null or malformed
                // value makes the constructor throw.
                return if (arguments?.getBoolean(REDIRECT_APP_LINK_CLIENT_MENU) == true) String.format(
                    "%s%s",
                    URL(homePageUrl).let { "${it.protocol}://${it.host}" },
                    arguments?.getString(REDIRECT_PATH_KEY)
                ) else String.format(
                    "%s%s",
                    homePageUrl,
                    arguments?.getString(REDIRECT_PATH_KEY)
                )
            }
            // Reached only when REDIRECT_URL_KEY is non-empty, which makes it override any path.
            return arguments?.getString(REDIRECT_URL_KEY)
        } }

    /**
     * Read from arguments on every access, so onResume always reflects the stored mode.
     */
    private val toolbarMode: ToolbarMode
        get() = ToolbarMode.from(arguments?.getString(TOOLBAR_MODE))
}
