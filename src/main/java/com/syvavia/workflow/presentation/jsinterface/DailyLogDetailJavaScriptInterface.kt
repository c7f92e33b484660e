package com.syvavia.workflow.presentation.jsinterface

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface

import com.syvavia.workflow.presentation.activity.Intent.DailyLogDetailIntent

/**
 * Lets the insights page open a submitted daily log ("eko_insights_view" in the page).
 */
class DailyLogDetailJavaScriptInterface(private val context: Context) {

  @JavascriptInterface
  fun openDailyLogDetail(dailyLogId: String) {
    if (dailyLogId.isEmpty()) return
    context.startActivity(DailyLogDetailIntent(context, dailyLogId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
  }
}
