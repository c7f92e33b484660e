/*
 * A WebView is the fragment's whole view. Once it is created, a SignInWorkspacePresenter built on
 * the stored regions resolves the registration address for getType() on an IO thread, and the
 * WebView loads it on the main thread. A navigation ending in DONE_PATH finishes the host activity
 * instead of loading.
 */
package com.syvavia.signin.workspace

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.syvavia.core.service.room.auth.RoomAuthProvider
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.signin.workspace.SignInWorkspacePresenter.RegistrationType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The workspace registration form (the region's registration page) for the subclass's kind of
 * registration. The page sends the browser to ".../done" when registration is finished, which
 * closes the screen.
 */
abstract class SignInWorkspaceFragment : Fragment() {

    abstract fun getType(): RegistrationType

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Trailing slashes are dropped first, so both .../register/done and
                // .../register/done/ match; a URL with a query after done, such as .../done?x=1,
                // does not match.
                if (url.trimEnd('/').endsWith(DONE_PATH)) {
                    activity?.finish()
                    return true
                }
                return false
            }
        }
        return webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is built per view, and the address subscription is bound to the view's
        // lifecycle through untilLifecycleEnd; errors go to ErrorConsumer.
        val presenter = SignInWorkspacePresenter(RoomAuthProvider.provide(requireActivity().application).authRegion())
        presenter.registrationAddress(getType())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view)
            .subscribe({ address -> (view as WebView).loadUrl(address) }, ErrorConsumer())
    }

    companion object {
        const val DONE_PATH = "/done"
    }
}
