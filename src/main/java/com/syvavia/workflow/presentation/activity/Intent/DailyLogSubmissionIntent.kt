package com.syvavia.workflow.presentation.activity.Intent

import android.content.Context
import android.content.Intent

import com.syvavia.workflow.presentation.activity.DailyLogSubmissionActivity

/**
 * Opens the daily log form.
 */
class DailyLogSubmissionIntent(context: Context) : Intent(context, DailyLogSubmissionActivity::class.java)
