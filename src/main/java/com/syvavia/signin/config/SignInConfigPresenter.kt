/*
 * onResume subscribes to the global configuration, the region list and the domain list and
 * forwards each update to the view on the main thread, until the screen's lifecycle ends or the
 * next resume clears them. Link taps first resolve the active region asynchronously, then either
 * build a web address from its http base plus a fixed path or open a workspace screen. Region
 * picks go straight to the region-select use case.
 */
package com.syvavia.signin.config

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.syvavia.api.Regions
import com.syvavia.core.domain.auth.AuthGlobalConfig
import com.syvavia.core.domain.auth.AuthRegionActive
import com.syvavia.core.domain.auth.AuthRegionSelect
import com.syvavia.core.domain.auth.AuthSignInOptions
import com.syvavia.core.model.auth.AuthRegion
import com.syvavia.eko.intent.OpenChangePasswordWebViewIntent
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.signin.workspace.create.SignInWorkspaceCreateActivity
import com.syvavia.signin.workspace.join.SignInWorkspaceJoinActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Fills the sign-in screen from the start-up configuration (which sign-in methods, regions and
 * domains) and handles its links: reset password, workspaces, help, sign-up, change password.
 * The web pages are the active region's.
 */
class SignInConfigPresenter @Inject constructor(
    private val view: SignInConfigContract.View,
    private val globalConfig: AuthGlobalConfig,
    private val signInOptions: AuthSignInOptions,
    private val regionActive: AuthRegionActive,
    private val regionSelect: AuthRegionSelect
) : SignInConfigContract.Presenter {

    /**
     * Holds only the three option streams of onResume; one-off calls elsewhere are tied to the
     * lifecycle but not kept here.
     */
    private val subscriptions = CompositeDisposable()

    override fun onResume() {
        // Each resume starts afresh; the streams follow the stored options until the screen ends.
        subscriptions.clear()
        subscriptions.add(
            globalConfig.execute()
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(view.getProvider())
                .subscribe({ view.onGlobalConfigChanged(it) }, ErrorConsumer())
        )
        subscriptions.add(
            signInOptions.regions()
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(view.getProvider())
                .subscribe({ view.onRegionsChanged(activeFirst(it)) }, ErrorConsumer())
        )
        subscriptions.add(
            signInOptions.domains()
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(view.getProvider())
                .subscribe({ view.onDomainsChanged(it) }, ErrorConsumer())
        )
    }

    /** The spinner shows the region in use first (its first position means "keep this one"). */
    private fun activeFirst(regions: List<AuthRegion>): List<AuthRegion> =
        regions.sortedByDescending { it.isActive() }

    /**
     * Fire-and-forget: nothing is shown on success, and a failure reaches only ErrorConsumer.
     */
    override fun onRegionChanged(region: AuthRegion) {
        regionSelect.execute(region)
            .untilLifecycleEnd(view.getProvider())
            .allowInComplete()
            .subscribe({}, ErrorConsumer())
    }

    override fun onResetPasswordClicked(activity: Activity) {
        openPage(activity, PATH_RESET_PASSWORD)
    }

    override fun onCreateWorkspaceClicked(activity: Activity) {
        activity.startActivity(Intent(activity, SignInWorkspaceCreateActivity::class.java))
    }

    override fun onJoinWorkspaceClicked(activity: Activity) {
        activity.startActivity(Intent(activity, SignInWorkspaceJoinActivity::class.java))
    }

    override fun onHelpCenterClicked(activity: Activity) {
        openPage(activity, PATH_HELP)
    }

    /** The region's registration page, or the create-workspace screen when it has none. */
    override fun onSignUpClicked(activity: Activity) {
        regionAddress { region ->
            val register = region.config?.requireRegister().orEmpty()
            if (register.isEmpty() || register == "https://") {
                activity.startActivity(Intent(activity, SignInWorkspaceCreateActivity::class.java))
            } else {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(register)))
            }
        }
    }

    override fun onChangePasswordRequested(activity: Activity, token: String) {
        regionAddress { region ->
            val http = region.requireConfig().http.trimEnd('/')
            activity.startActivity(
                OpenChangePasswordWebViewIntent(activity, token)
                    .withUrl(http + PATH_CHANGE_PASSWORD)
                    .withDoneUrl(http + PATH_PASSWORD_CHANGED)
            )
        }
    }

    private fun openPage(activity: Activity, path: String) {
        regionAddress { region ->
            val address = region.requireConfig().http.trimEnd('/') + path
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
        }
    }

    private fun regionAddress(action: (AuthRegion) -> Unit) {
        // Passes Regions.def() to the active-region use case and runs action on the main thread
        // for the region it delivers; the call is tied to the screen's lifecycle, so a tap just
        // before the screen ends may open nothing.
        regionActive.execute(Regions.def())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view.getProvider())
            .subscribe({ action(it) }, ErrorConsumer())
    }

    /**
     * Each path is appended to the active region's http base after its trailing slashes are
     * removed, so each must start with a slash.
     */
    companion object {
        const val PATH_RESET_PASSWORD = "/password/reset"
        const val PATH_CHANGE_PASSWORD = "/password/change"
        const val PATH_PASSWORD_CHANGED = "/password/changed"
        const val PATH_HELP = "/help"
    }
}
