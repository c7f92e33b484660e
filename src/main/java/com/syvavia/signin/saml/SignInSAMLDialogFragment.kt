/*
 * Puts a JavaScript-enabled WebView in an AlertDialog and loads the SAML address read once from
 * the stored global configuration on an IO thread. Every navigation is checked for a non-empty
 * code query parameter. The first one found goes to the host activity if it implements
 * SignInSAMLListener, and the dialog is dismissed. The load's subscription is kept in disposable
 * and disposed in onDestroy.
 */
package com.syvavia.signin.saml

import android.annotation.SuppressLint
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvavia.core.service.room.auth.RoomAuthProvider
import com.syvavia.rx.ErrorConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The SAML identity provider's sign-in page (the address the start-up configuration names). When
 * the provider redirects back with a "code", the host activity (a SignInSAMLListener) gets it and
 * the dialog closes.
 */
class SignInSAMLDialogFragment : DialogFragment() {

    /**
     * Holds the configuration load so that onDestroy can cancel it if the dialog goes away before
     * the address arrives.
     */
    private var disposable: Disposable? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // A redirect to .../callback?code=abc yields abc and stops navigation; a URL
                // without a code, or with an empty one, loads normally.
                val code = Uri.parse(url).getQueryParameter(CODE)
                if (!code.isNullOrEmpty()) {
                    (activity as? SignInSAMLListener)?.onSAMLResponse(code)
                    dismiss()
                    return true
                }
                return false
            }
        }
        // firstElement takes only the configuration as it is now, not later changes. An empty SAML
        // address is filtered out, so nothing loads and the WebView stays blank. Errors go to
        // ErrorConsumer.
        disposable = RoomAuthProvider.provide(requireActivity().application)
            .authGlobalConfig()
            .current()
            .firstElement()
            .map { it.requireSamlUrl() }
            .filter { it.isNotEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ webView.loadUrl(it) }, ErrorConsumer())
        return AlertDialog.Builder(requireContext()).setView(webView).create()
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    companion object {
        const val CODE = "code"
    }
}
