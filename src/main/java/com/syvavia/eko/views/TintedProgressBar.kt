package com.syvavia.eko.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import com.syvavia.util.Colors

/** A spinning progress bar in the network's theme colour. */
class TintedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {

    private val hide = Runnable { visibility = GONE }

    init {
        if (!isInEditMode) {
            indeterminateTintList = ColorStateList.valueOf(Colors.theme())
        }
    }

    /** Hides the bar after a short delay, so a quick load doesn't only flash it. */
    fun shortDelayedHide() {
        removeCallbacks(hide)
        postDelayed(hide, SHORT_DELAY_MS)
    }

    override fun setVisibility(v: Int) {
        if (v == VISIBLE) removeCallbacks(hide)
        super.setVisibility(v)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hide)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val SHORT_DELAY_MS = 300L
    }
}
