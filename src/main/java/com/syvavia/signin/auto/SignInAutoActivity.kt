/*
 * Serves as a progress screen that finishes automatic sign-in and routes the user onward. Each
 * resume gathers network details from intent extras and from the authCode and regionCode query
 * parameters of the launching URI. It hands them, with an AppAuth AuthorizationService, to an
 * injected presenter. The presenter then calls back through the view contract to show a
 * suspended-network dialog or to open config update, the legal agreement, home or a chat thread.
 * The AuthorizationService lives from onCreate to onDestroy, and presenter is lateinit, so
 * injectDependencies must have run before the first resume.
 */
package com.syvavia.signin.auto

import android.content.Intent
import android.os.Bundle
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.dialog.ConfirmDialogFragment
import com.syvavia.config.EkoConfig
import com.syvavia.config.intent.NotificationUpdateConfigIntent
import com.syvavia.config.intent.UpdateConfigIntent
import com.syvavia.data.legalagreement.repository.LegalAgreementRepositoryImpl
import com.syvavia.data.legalagreement.repository.datastore.local.LegalAgreementLocalDataStoreImpl
import com.syvavia.data.legalagreement.repository.datastore.remote.LegalAgreementRemoteDataStoreImpl
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.domain.legalagreement.IsLegalAgreementEnabledUC
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.eko.databinding.ActivityProgressBinding
import com.syvavia.legalagreenment.intent.LegalAgreementIntent
import com.syvavia.perform.common.intent.HomeErrorInfo
import com.syvavia.perform.common.intent.HomeThreadInfo
import com.syvavia.perform.common.intent.OpenHomeIntent
import com.syvavia.rx.ErrorConsumer
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import net.openid.appauth.AuthorizationService
import timber.log.Timber

class SignInAutoActivity : BaseActivityV2<ActivityProgressBinding>(), SignInAutoContract.View {

    /**
     * Created in onCreate and disposed in onDestroy, and passed to the presenter on every resume.
     */
    private lateinit var authService: AuthorizationService

    /**
     * Holds the error-dialog subscription, and each showErrorDialog call replaces it.
     */
    private var disposable: Disposable? = null

    @Inject
    lateinit var presenter: SignInAutoContract.Presenter

    /**
     * Built here with new local and remote data stores rather than injected, and read only by the
     * legal-agreement check in goToHomeActivity.
     */
    private val repository: LegalAgreementRepositoryImpl = LegalAgreementRepositoryImpl(LegalAgreementLocalDataStoreImpl(), LegalAgreementRemoteDataStoreImpl())

    private val isLegalAgreementEnabledUC = IsLegalAgreementEnabledUC(repository)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authService = AuthorizationService(this)
    }

    override fun onDestroy() {
        authService.dispose()
        super.onDestroy()
    }

    /**
     * Runs on every resume, so auth is requested again whenever the activity returns to the
     * foreground. authCode and regionCode are null when the launching intent has no data URI or
     * lacks those parameters.
     */
    override fun onResume() {
        super.onResume()
        Timber.tag("eko_idp").e("the user is registered.")
        val notificationNetworkId = NotificationSignInAutoIntent.getNotificationNetworkId(intent)
        val authCode = intent?.data?.getQueryParameter("authCode")
        val regionCode = intent?.data?.getQueryParameter("regionCode")
        val networkId = SignInAutoIntent.getNetworkId(intent)
        val networkName = SignInAutoIntent.getNetworkName(intent)
        val isSuspendedNetwork = SignInAutoIntent.isSuspendedNetwork(intent)
        presenter.auth(SignInAutoData(notificationNetworkId, authCode, regionCode, networkId, networkName, isSuspendedNetwork), authService)
    }

    override fun getViewBinding(): ActivityProgressBinding {
        return ActivityProgressBinding.inflate(layoutInflater)
    }

    /**
     * Creates a fresh Dagger component on each call from the application, client properties, an
     * OkHttp client from NetUtil and this activity, then fills presenter.
     */
    override fun injectDependencies() {
        val factory = DaggerSignInAutoComponent.factory()
        val clientProperties = EkoClientProperties()
        val okHttpClient = NetUtil.getOkHttpClient()
        val component = factory.create(application, clientProperties, okHttpClient, this)
        component.inject(this)
    }

    override fun showErrorDialog() {
        // The RxJava 1 confirm stream is converted to RxJava 2 and bound until DESTROY so it stops
        // with the activity, and any result finishes the activity through ErrorDialogConsumer.
        disposable = RxJavaInterop.toV2Flowable(ConfirmDialogFragment.builder()
                .setTitle(getString(R.string.network_suspended_dialog_title))
                .setText(getString(R.string.network_suspended_dialog_message))
                .setConfirmText(getString(R.string.button_ok))
                .setCancelText("")
                .build()
                .show(supportFragmentManager)
                .confirm())
                .bindUntilEvent(this, ActivityEvent.DESTROY)
                .subscribe(ErrorDialogConsumer(), ErrorConsumer())
    }

    override fun goToHomeActivity(isForceUpdateConfig: Boolean, networkName: String?, isErrorOpenNotification: Boolean) {
        // Routing goes by priority: a missing active config or a forced update wins over the legal
        // agreement, which in turn wins over home.
        if (EkoConfig().isActiveConfigMissing() || isForceUpdateConfig) {
            startActivity(UpdateConfigIntent(this)
                    .setNetworkName(networkName))
        } else {
            // Comparing with != true also counts a null stored value as not accepted.
            if (isLegalAgreementEnabledUC.execute() && EkoSharedPreferences.hasAcceptedLegalAgreement().get() != true) {
                startActivity(LegalAgreementIntent(this))
            } else {
                if (isErrorOpenNotification) {
                    // Home is given the suspended-network title and message as its error.
                    val homeErrorInfo = HomeErrorInfo(R.string.network_suspended_dialog_title, R.string.network_suspended_dialog_message)
                    // NEW_TASK with CLEAR_TASK clears the existing task so that home becomes its
                    // root.
                    startActivity(OpenHomeIntent(this)
                            .setCheckSecure(true)
                            .setError(homeErrorInfo)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                } else {
                    startActivity(OpenHomeIntent(this)
                            .setCheckSecure(true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }
            }
        }
    }

    /**
     * Thread details come from the notification extras of the launching intent. Unlike
     * goToHomeActivity, only the force flag leads to config update, and no legal-agreement check
     * is made.
     */
    override fun goToChatActivity(isForceUpdateConfig: Boolean) {
        val groupType = NotificationSignInAutoIntent.getNotificationGroupType(intent)
        val networkId = NotificationSignInAutoIntent.getNotificationNetworkId(intent)
        val threadId = NotificationSignInAutoIntent.getNotificationThreadId(intent)
        if (isForceUpdateConfig) {
            startActivity(NotificationUpdateConfigIntent(this, groupType, networkId, threadId))
        } else {
            startActivity(OpenHomeIntent(this)
                    .setCheckSecure(true)
                    .setThreadInfo(HomeThreadInfo(groupType, networkId, threadId))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    /**
     * The activity is its own lifecycle provider, which matches how showErrorDialog binds with
     * this.
     */
    override fun getProvider(): LifecycleProvider<ActivityEvent> {
        return this
    }

    override fun getActivityLayoutRes(): Int {
        return R.layout.activity_progress
    }

    /**
     * Finishes on any emitted value, confirmed or not, and ignores t.
     */
    inner class ErrorDialogConsumer : Consumer<Boolean> {
        override fun accept(t: Boolean) {
            finish()
        }
    }
}
