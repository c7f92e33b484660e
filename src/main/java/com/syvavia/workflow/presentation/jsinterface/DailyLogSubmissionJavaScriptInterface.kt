package com.syvavia.workflow.presentation.jsinterface

import android.webkit.JavascriptInterface

import androidx.fragment.app.Fragment

import com.syvavia.workflow.presentation.activity.Intent.DailyLogSubmissionIntent

/**
 * Lets the insights page open the daily log form ("eko_insights_submission" in the page).
 */
class DailyLogSubmissionJavaScriptInterface(private val fragment: Fragment) {

  @JavascriptInterface
  fun openDailyLogSubmission() {
    val context = fragment.context ?: return
    fragment.activity?.runOnUiThread { fragment.startActivity(DailyLogSubmissionIntent(context)) }
  }
}
