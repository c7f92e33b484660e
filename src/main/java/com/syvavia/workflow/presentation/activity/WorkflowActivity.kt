package com.syvavia.workflow.presentation.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.syvavia.workflow.R

/**
 * Base of the workflow screens: a white status bar with dark icons, matching the white
 * WorkflowToolbar.
 */
abstract class WorkflowActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window?.statusBarColor = ContextCompat.getColor(this, R.color.neutral_white)
    window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
  }
}
