package com.syvavia.workflow.presentation.util

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator

/**
 * View animations of the workflow screens.
 */
object Animations {

  /** Fades from transparent to opaque over duration milliseconds. */
  fun getFadeIn(duration: Int): Animation =
    AlphaAnimation(0f, 1f).apply {
      interpolator = DecelerateInterpolator()
      this.duration = duration.toLong()
    }
}
