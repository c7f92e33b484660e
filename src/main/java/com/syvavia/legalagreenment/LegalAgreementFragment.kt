/*
 * Shows a web page whose URL travels in the fragment arguments. initFragment stores the URL under
 * URL_KEY, and onViewCreated reads it back and loads it after the base class has set up its view.
 */
package com.syvavia.legalagreenment

import android.os.Bundle
import android.view.View
import com.syvavia.common.webview.CommonWebViewFragment

class LegalAgreementFragment : CommonWebViewFragment() {

    companion object {
        private const val URL_KEY = "URL_KEY"

        fun initFragment(url: String): LegalAgreementFragment {
            return LegalAgreementFragment().apply {
                arguments = Bundle().apply {
                    putString(URL_KEY, url)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing loads if the arguments are missing or lack URL_KEY.
        getUrl()?.let {
            webView().loadUrl(it)
        }
    }

    private fun getUrl(): String? {
        return arguments?.getString(URL_KEY)
    }
}
