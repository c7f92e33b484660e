/*
 * Shows a legal agreement page, accepts it, or logs the user out when they decline. On create,
 * Dagger fills logoutUC, and the view model's config call supplies a URL. Success loads that URL
 * into a web view fragment and shows the accept controls; failure shows the error layout, and the
 * retry button fetches the config again. Accepting opens home as a new task, while both back and
 * the toolbar close button run the logout use case before AccountManagerV2.logout.
 */
package com.syvavia.legalagreenment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.ConfigurationCompat
import com.syvavia.App.AccountManagerV2
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.CommonLogger
import com.syvavia.core.domain.account.AccountLogout
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.eko.databinding.ActivityLegalAgreementBinding
import com.syvavia.perform.common.intent.OpenHomeIntent
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class LegalAgreementActivity : BaseActivityV2<ActivityLegalAgreementBinding>() {

    /**
     * Set by the Dagger inject call in onCreate; onClosed is the only reader, and it can run only
     * after that call.
     */
    @Inject lateinit var logoutUC: AccountLogout

    /**
     * Built directly, not injected, so each activity instance gets its own view model.
     */
    private val viewModel = LegalAgreementViewModel()

    override fun getActivityLayoutRes(): Int {
        return R.layout.activity_legal_agreement
    }

    override fun getViewBinding(): ActivityLegalAgreementBinding {
        return ActivityLegalAgreementBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must finish before any click can reach onClosed; reading logoutUC earlier would throw
        // UninitializedPropertyAccessException.
        DaggerLegalAgreementActivityComponent.factory()
                .create(
                        application,
                        EkoClientProperties(),
                        NetUtil.getOkHttpClient()
                ).inject(this)

        setupToolbar()

        viewModel.getConfig(locale)
                .untilLifecycleEnd(this)
                .allowEmpty()
                .subscribe({ setupFragment(it) }, { onError(it) })

        binding.legalAgreementAcceptButton.setOnClickListener { onAccepted() }
        binding.legalAgreementRetryButton.setOnClickListener { onRetry() }
    }

    /**
     * Back does not finish the activity itself; it takes the same logout path as the toolbar close
     * icon.
     */
    override fun onBackPressed() {
        onClosed()
    }

    private fun setupToolbar() {
        // The !! throws if the theme supplies no action bar.
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
        binding.toolbar.setNavigationOnClickListener { onClosed() }
        binding.toolbar.colorizeIcons()
        binding.toolbar.disableUnderline()
        supportActionBar?.title = getString(R.string.legal_agreement_title)
    }

    private fun setupFragment(url: String) {
        enableAgreement()
        val fragment = LegalAgreementFragment.initFragment(url)
        // Replace, not add, so each retry leaves at most one fragment in the frame.
        supportFragmentManager.beginTransaction()
            .replace(R.id.legal_agreement_frame_layout, fragment).commit()
    }

    /**
     * Only switches views and logs; the user recovers through the retry button.
     */
    private fun onError(t: Throwable) {
        disableAgreement()
        Timber.tag(javaClass.simpleName).e(t)
    }

    private fun enableAgreement() {
        binding.legalAgreementFrameLayout.visibility = View.VISIBLE
        binding.legalAgreementErrorLayout.visibility = View.GONE
        binding.legalAgreementAcceptButton.visibility = View.VISIBLE
        binding.legalAgreementAcceptTextView.visibility = View.VISIBLE
    }

    private fun disableAgreement() {
        binding.legalAgreementFrameLayout.visibility = View.GONE
        binding.legalAgreementErrorLayout.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the accept controls' space, so the layout does not
        // shift.
        binding.legalAgreementAcceptButton.visibility = View.INVISIBLE
        binding.legalAgreementAcceptTextView.visibility = View.INVISIBLE
    }

    private val locale: Locale
        get() {
            return try {
                // On an empty locale list, get(0) returns null and !! throws, which the catch
                // turns into Locale.US.
                ConfigurationCompat.getLocales(resources.configuration)[0]!!
            } catch (e: Exception) {
                Timber.tag(javaClass.simpleName).e(e)
                return Locale.US
            }
        }

    private fun onAccepted() {
        viewModel.accept()
                .untilLifecycleEnd(this)
                .allowInComplete()
                .subscribe({
                    // Home is started once accept has succeeded. CLEAR_TASK also removes this
                    // activity from the task.
                    startActivity(
                        OpenHomeIntent(this)
                            .setCheckSecure(true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }, ErrorConsumer())
    }

    private fun onRetry() {
        // andThen subscribes to getConfig only after fetchConfig completes, and an error from
        // either step reaches onError.
        viewModel.fetchConfig()
                .andThen(viewModel.getConfig(locale))
                .untilLifecycleEnd(this)
                .allowEmpty()
                .subscribe({ setupFragment(it) }, { onError(it) })
    }

    private fun onClosed() {
        logoutUC.execute(CommonLogger(), false)
            .untilLifecycleEnd(this)
            .allowInComplete()
            .subscribe({
                // Runs only after the logout use case succeeds; on failure the error is logged and
                // the user stays on this screen.
                AccountManagerV2.logout()
            }, { Timber.tag(javaClass.simpleName).e(it) })
    }
}
