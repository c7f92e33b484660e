package com.syvavia.extension

import android.content.DialogInterface
import android.os.SystemClock
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

private const val ONE_TIME_CLICK_INTERVAL_MS = 1000L
private const val FADE_IN_MS = 300L
private const val SHORT_HIDE_DELAY_MS = 300L

/** A click listener that ignores clicks coming less than a second after the one it took. */
fun View.setOnOneTimeClickListener(onClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= ONE_TIME_CLICK_INTERVAL_MS) {
            lastClick = now
            onClick(view)
        }
    }
}

/** Shows the view by fading it in. */
fun View.showAnimationFadeIn() {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(FADE_IN_MS).start()
}

/** Hides the progress bar after a short delay, so a quick load doesn't only flash it. */
fun ProgressBar.shortDelayedHide() {
    postDelayed({ visibility = View.GONE }, SHORT_HIDE_DELAY_MS)
}

/** Gives the dialog's buttons the colour once it is shown. */
fun AlertDialog.colorizeButtonsOnShown(color: Int): AlertDialog = apply {
    setOnShowListener {
        listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
            .forEach { getButton(it)?.setTextColor(color) }
    }
}
