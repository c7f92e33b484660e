/*
 * Shows a confirmation dialog for a scanned QR code and ignores further codes until the user has
 * dealt with it. Each detection turns shouldAnalyse off. A URL gets an open-or-cancel dialog, and
 * any other text gets an OK-only dialog. Cancelling or pressing OK turns scanning back on after a
 * one-second timer. Opening a URL leaves scanning off until onResume starts that same timer when
 * the user comes back.
 */
package com.syvavia.qrcode.fragment

import android.webkit.URLUtil
import com.syvavia.eko.Fragments.ConfirmDialogFragmentV4
import com.syvavia.eko.R
import com.syvavia.qrcode.presentation.fragment.QRScannerFragment
import com.syvavia.rxlifecycle.extension.ViewEvent
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.thread_.CustomTabsHelper
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

class WebHookQRFragment : QRScannerFragment() {
  /**
   * Gate that drops detections while a dialog is open or the one-second cooldown runs; only the
   * timer in delayAnalyseTime sets it back to true.
   */
  private var shouldAnalyse=  true
  override fun onResume() {
    super.onResume()
    // Returning from an opened URL is the path that turns scanning back on, because the confirm
    // branch of the URL dialog never starts the timer.
    if(!shouldAnalyse) {
      delayAnalyseTime()
    }
  }
  override fun onQRCodeDetected(text: String) {
    super.onQRCodeDetected(text)
    if(shouldAnalyse) {
      shouldAnalyse = false
      presentDialog(text)
    }
  }
  private fun presentDialog(text:String) {
    if(URLUtil.isValidUrl(text)) {
      presentUrlDialog(text)
    } else {
      presentNormalDialog(text)
    }

  }
  private fun presentNormalDialog(text:String) {
    ConfirmDialogFragmentV4.newInstance(object :
      ConfirmDialogFragmentV4.ConfirmDialogCallback {
      override fun run(doConfirm: Boolean) {
        // Both buttons end here, so either choice restarts scanning after the delay.
        delayAnalyseTime()
      }
    }, getString(R.string.general_qr_code), text, getString(R.string.profile_ok))
      .show(
        parentFragment?.fragmentManager ?: return,
        "com.syvavia.eko.ConfirmDialog"
      )

  }

  private fun presentUrlDialog(text:String) {
    ConfirmDialogFragmentV4.newInstance(object :
      ConfirmDialogFragmentV4.ConfirmDialogCallback {
      override fun run(doConfirm: Boolean) {
        if(doConfirm) {
          // Scanning stays paused here and onResume starts the delay once the user is back in this
          // fragment.
          activity?.let { CustomTabsHelper.openURL(it, text) }
        } else {
          delayAnalyseTime()
        }
      }
    }, getString(R.string.general_qr_code), text, getString(R.string.general_open))
      .show(
        parentFragment?.fragmentManager ?: return,
        "com.syvavia.eko.ConfirmDialog"
      )

  }
  private fun delayAnalyseTime() {
    // Fires once on the main thread after one second; detections before then are still ignored.
    val timer = Single.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).doOnSuccess {
      shouldAnalyse = true
    }
    // Tie the timer to this fragment's lifecycle so it is dropped once the fragment goes away
    val eventClass: KClass<*> = FragmentEvent::class
    @Suppress("UNCHECKED_CAST")
    val bound = when (eventClass) {
      ActivityEvent::class -> timer.bindUntilEvent(this as LifecycleProvider<ActivityEvent>, ActivityEvent.DESTROY)
      FragmentEvent::class -> timer.bindUntilEvent(this, FragmentEvent.DESTROY)
      ViewEvent::class -> timer.bindUntilEvent(this as LifecycleProvider<ViewEvent>, ViewEvent.DETACH)
      else -> timer
    }
    bound
      .allowEmpty()
      .subscribe()
  }

}
