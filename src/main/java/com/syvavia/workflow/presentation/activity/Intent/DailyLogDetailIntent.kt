/*
 * Intent that opens DailyLogDetailActivity with a daily log id extra. The companion reads the id
 * back and returns an empty string when the extra is absent.
 */
package com.syvavia.workflow.presentation.activity.Intent

import android.content.Context
import android.content.Intent

import com.syvavia.workflow.presentation.activity.DailyLogDetailActivity

/**
 * Opens a submitted daily log.
 */
class DailyLogDetailIntent(context: Context, dailyLogId: String) :
  Intent(context, DailyLogDetailActivity::class.java) {

  init {
    putExtra(EXTRA_DAILY_LOG_ID, dailyLogId)
  }

  companion object {
    private const val EXTRA_DAILY_LOG_ID = "workflow.dailyLog.id"

    fun getDailyLogId(intent: Intent): String = intent.getStringExtra(EXTRA_DAILY_LOG_ID) ?: ""
  }
}
