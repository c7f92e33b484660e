/*
 * Entry screen for incoming app links. After a 500 ms main-thread timer it checks for a stored
 * access token, then either runs the link through AppLinkActionType and finishes, or saves the
 * link and opens login.
 */
package com.syvavia.applink

import android.os.Bundle

import androidx.viewbinding.ViewBinding

import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.Activities.BaseActivity
import com.syvavia.eko.intent.LoginIntent
import com.syvavia.perform.common.intent.OpenHomeIntent
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class SyvaViaLinkActivity : BaseActivity<ViewBinding>() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The timer is bound to this activity's lifecycle through untilLifecycleEnd, and its errors go
    // to BaseErrorConsumer.
    Single.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .untilLifecycleEnd(this)
        .allowEmpty()
        .subscribe(
            { validateUserAuthentication() }, BaseErrorConsumer()
        )
  }

  private fun determineAppLink() {
    // A launch with no data URI opens home instead; both paths finish this activity.
    intent.data?.run {
      AppLinkActionType.from(this.toString()).execute(this@SyvaViaLinkActivity)
      finish()
    } ?: run {
      startActivity(OpenHomeIntent(this))
      finish()
    }
  }

  private fun validateUserAuthentication() {
    if (EkoSharedPreferencesSingleWrapper.accessToken().isNotEmpty()) {
      determineAppLink()
    } else {
      showLoginPage()
    }
  }

  private fun showLoginPage() {
    // If intent.data is null, Kotlin's toString yields the text "null", and that is what gets
    // stored.
    EkoSharedPreferences.pendingAppLinkData.set(intent.data.toString())
    startActivity(LoginIntent(this))
  }
}
