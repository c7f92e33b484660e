/*
 * Shows a waiting screen while the remote configuration is fetched and activated, then reads the
 * card feature's permission from it and stores it through InsertPermissionUC. The chain starts in
 * onCreate and again from the retry button, which stays disabled while a run is in progress. When
 * the chain completes, the user is sent either to the legal agreement screen or to home, routed by
 * the extras this activity was launched with. On failure, the retry button and an error toast are
 * shown instead.
 */
package com.syvavia.config.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.syvavia.cards.domain.permission.InsertPermissionUC
import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoConfigManager
import com.syvavia.config.EkoFeature
import com.syvavia.config.intent.NotificationUpdateConfigIntent
import com.syvavia.config.intent.UpdateConfigIntent
import com.syvavia.config.model.custom.CardConfig
import com.syvavia.data.legalagreement.repository.LegalAgreementRepositoryImpl
import com.syvavia.data.legalagreement.repository.datastore.local.LegalAgreementLocalDataStoreImpl
import com.syvavia.data.legalagreement.repository.datastore.remote.LegalAgreementRemoteDataStoreImpl
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.domain.legalagreement.IsLegalAgreementEnabledUC
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityUpdateConfigBinding
import com.syvavia.legalagreenment.intent.LegalAgreementIntent
import com.syvavia.perform.common.intent.HomeThreadInfo
import com.syvavia.perform.common.intent.OpenHomeIntent
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class UpdateConfigActivity : BaseActivityV2<ActivityUpdateConfigBinding>() {

    private val manager: EkoConfigManager = EkoConfig().manage()
    private val repository = LegalAgreementRepositoryImpl(
        LegalAgreementLocalDataStoreImpl(),
        LegalAgreementRemoteDataStoreImpl()
    )

    /**
     * Consulted only on success, to decide whether the legal agreement screen comes before home.
     */
    private val isLegalAgreementEnabledUC = IsLegalAgreementEnabledUC(repository)

    override fun getViewBinding(): ActivityUpdateConfigBinding {
        return ActivityUpdateConfigBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.configRetryButton.setOnClickListener { retryFetchingConfig() }
        retryFetchingConfig()
    }

    /**
     * Disabling the button first keeps repeated taps from starting overlapping fetch chains; only
     * OnErrorConsumer enables it again.
     */
    private fun retryFetchingConfig() {
        binding.configRetryButton.isEnabled = false
        fetchConfig()
    }

    /**
     * The steps run strictly in sequence: fetch, activate, read the card permission, then insert
     * it on the io scheduler; results are delivered on the main thread so the handlers can touch
     * views.
     */
    private fun fetchConfig() {
        // Because mergeWith waits for both sources, success arrives at the later of the flow's end
        // and 2 s. A flow done in 0.5 s reports at 2 s, one taking 5 s reports at 5 s, and one
        // still running at 8 s fails with a timeout error. An error from the flow is reported
        // without waiting for the timer.
        manager.fetch()
            .andThen(manager.activate())
            .andThen(
                Single.fromCallable {
                    // Built inside fromCallable, so the config is read only after activate
                    // completes, not when the chain is assembled.
                    EkoConfig().getFeatureConfig(
                        EkoFeature.CARD,
                        CardConfig::class.java
                    ).permission
                }
            )
            .observeOn(Schedulers.io())
            .flatMapCompletable { InsertPermissionUC().execute(it) }
            // fail instead of waiting forever if the config flow hangs
            .timeout(8, TimeUnit.SECONDS)
            // the flow completes no sooner than 2 seconds after it starts
            .mergeWith(Completable.timer(2, TimeUnit.SECONDS))
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .allowInComplete()
            .subscribe(OnSuccessAction(), OnErrorConsumer())
    }

    private fun legalAgreementIntent(): Intent {
        return LegalAgreementIntent(this)
    }

    private fun homeIntent(): Intent {
        var intent: Intent

        // A non-empty notification network id takes precedence: home then opens that specific
        // thread, and the network name is ignored.
        val notificationNetworkId = NotificationUpdateConfigIntent.getNotificationNetworkId(getIntent())
        val networkName = UpdateConfigIntent.getNetworkName(getIntent())
        if (notificationNetworkId.isNotEmpty()) {
            val notificationGroupType = NotificationUpdateConfigIntent.getNotificationGroupType(getIntent())
            val notificationThreadId = NotificationUpdateConfigIntent.getNotificationThreadId(getIntent())
            // CLEAR_TASK together with NEW_TASK leaves home as the only activity in the task, so
            // Back cannot return to this screen.
            intent = OpenHomeIntent(this@UpdateConfigActivity)
                .setThreadInfo(HomeThreadInfo(notificationGroupType, notificationNetworkId, notificationThreadId))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            intent = OpenHomeIntent(this@UpdateConfigActivity)
                .setNetworkName(networkName)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        return intent
    }

    inner class OnSuccessAction : Action {
        override fun run() {
            // An unset acceptance flag counts as not accepted, since only a stored true skips the
            // agreement screen.
            if (isLegalAgreementEnabledUC.execute() && EkoSharedPreferences.hasAcceptedLegalAgreement().get() != true) {
                startActivity(legalAgreementIntent())
            } else {
                startActivity(homeIntent())
            }
        }
    }

    inner class OnErrorConsumer : ErrorConsumer() {

        override fun accept(t: Throwable) {
            // The shared error handling runs first, before the screen is switched to its retry
            // state.
            super.accept(t)
            // Re-enables the button that retryFetchingConfig disabled, so the user can start a new
            // chain.
            binding.configRetryButton.isEnabled = true
            binding.configRetryButton.visibility = View.VISIBLE
            Toast.makeText(this@UpdateConfigActivity, R.string.general_error, Toast.LENGTH_LONG).show()
        }
    }

    override fun getActivityLayoutRes(): Int {
        return R.layout.activity_update_config
    }
}
