package com.syvavia.workflow.presentation.util

import android.view.View

/**
 * View visibility from a condition.
 */
object ViewVisibilitys {

  /** VISIBLE for true, GONE for false. */
  fun fromBoolean(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE
}
