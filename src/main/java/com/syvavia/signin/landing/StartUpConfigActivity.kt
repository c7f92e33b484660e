/*
 * Startup screen that runs the startup parameter sync and then moves on to the sign-in flow chosen
 * by the global auth config. onCreate wires the retry button, subscribes to the config stream and
 * only then starts the sync. The first config received decides the next activity, and this screen
 * then finishes. A failed sync shows a toast and re-enables the retry button, which starts the
 * sync again. Both chains subscribe on the io scheduler, handle results on the main thread and are
 * bound to the activity lifecycle.
 */
package com.syvavia.signin.landing

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.CommonActivity
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.common.rx.NoAction
import com.syvavia.core.domain.auth.AuthGlobalConfig
import com.syvavia.core.domain.auth.AuthStartupParamsSync
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.signin.SignInActivity
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.onelogin.oidc.OIDCConfiguration
import com.onelogin.oidc.OneLoginOIDC
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Activity that syncs the startup configuration and routes to the next sign-in screen.
 */
class StartUpConfigActivity : CommonActivity() {
    /**
     * Supplies the config stream whose first value decides navigation; it is set by
     * injectDependencies before use.
     */
    @Inject
    lateinit var configUseCase: AuthGlobalConfig

    @Inject
    lateinit var startupUseCase: AuthStartupParamsSync

    override fun layoutResource(): Int {
        return R.layout.activity_update_config
    }

    override fun injectDependencies() {
        // The component is built with the application, a new client properties object and the
        // shared OkHttp client.
        DaggerStartUpConfigComponent.factory()
            .create(
                this.application,
                EkoClientProperties(),
                NetUtil.getOkHttpClient()
            )
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRetryButton()
        // The config listener is attached before the sync starts, so it is already in place while
        // the sync runs.
        subscribeToStartUpConfig()
        fetchFirebaseStartUpConfig()
    }

    private fun setupRetryButton() {
        // Disabling the button on tap blocks a second sync while one is pending; only the sync's
        // error path turns it back on.
        findViewById<Button>(R.id.config_retry_button).setOnClickListener { v: View ->
            v.isEnabled = false
            fetchFirebaseStartUpConfig()
        }
    }

    @SuppressLint("CheckResult")
    private fun subscribeToStartUpConfig() {
        // firstOrError makes this a one-shot chain, so later configs never navigate again, and
        // because observeOn sits before doOnSuccess, goToNextActivity runs on the main thread.
        configUseCase.execute()
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { goToNextActivity(it) }
            .untilLifecycleEnd(this)
            .allowEmpty()
            .subscribeOn(Schedulers.io())
            .subscribe(EmptyConsumer(), BaseErrorConsumer())
    }

    @SuppressLint("CheckResult")
    private fun fetchFirebaseStartUpConfig() {
        // Since observeOn sits above doOnError, the button and toast updates run on the main
        // thread; doOnError does not swallow the error, so it still reaches BaseErrorConsumer.
        startupUseCase.execute(EkoClientProperties())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { throwable: Throwable? ->
                findViewById<Button>(R.id.config_retry_button).isEnabled =
                    true
                findViewById<Button>(R.id.config_retry_button).visibility =
                    View.VISIBLE
                Toast.makeText(this, R.string.general_error, Toast.LENGTH_LONG).show()
            }
            .untilLifecycleEnd(this)
            .allowInComplete()
            .subscribeOn(Schedulers.io())
            .subscribe(NoAction(), BaseErrorConsumer())
    }

    private fun goToNextActivity(config: com.syvavia.core.model.auth.AuthGlobalConfig) {
        // The SDK is initialized before the next activity starts, so it is set up by the time that
        // screen runs.
        if (config.requireOneSSOEnabled()) {
            initializeOneLogin()
        }
        val intent = nextIntent(config)
        startActivity(intent)
        // Finishing drops this screen from the back stack, so pressing back will not return to it.
        finish()
    }

    private fun initializeOneLogin() {
        val scopes: MutableList<String?> = ArrayList()
        scopes.add("openid")
        scopes.add("profile")
        scopes.add("params")
        scopes.add("groups")

        val config = OIDCConfiguration.Builder()
            .clientId("")
            .issuer("")
            .redirectUrl("")
            .scopes(scopes)
            .prompt("login")
            .isDebug(false)
            .build()
        // The application context is passed because this activity finishes right after navigating.
        OneLoginOIDC.initialize(applicationContext, config)
    }

    private fun nextIntent(config: com.syvavia.core.model.auth.AuthGlobalConfig): Intent {
        // NO_ANIMATION makes the switch to the next screen happen without a transition.
        return Intent(this, nextSignInActivity(config))
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    }

    private fun nextSignInActivity(config: com.syvavia.core.model.auth.AuthGlobalConfig): Class<*> {
        // When sign-up is enabled the user goes to the landing pages first; otherwise they go
        // straight to SignInActivity.
        return if (config.requireSignUpEnabled()) LandingActivity::class.java else SignInActivity::class.java
    }
}
