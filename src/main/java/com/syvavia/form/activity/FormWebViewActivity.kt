/*
 * Loads each URL in the secured web view with the headers from EkoHttpHeaderProvider attached.
 */
package com.syvavia.form.activity

import com.syvavia.api.EkoHttpHeaderProvider
import com.syvavia.common.security.SecureWebViewActivity

class FormWebViewActivity : SecureWebViewActivity() {
    override fun loadUrl(url: String) {
        webView.loadUrl(url, EkoHttpHeaderProvider().getAllAsMap())
    }
}
