package com.syvavia.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.syvavia.util.Colors

/**
 * A button in the network's action colour that can show a spinner instead of its text while
 * its work runs (showProgress); enableClick greys it out and stops clicks.
 */
class TintedButtonWithProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        isAllCaps = false
        textSize = 16f
    }
    private val progress = ProgressBar(context).apply {
        visibility = View.GONE
        indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
    }
    private val background = GradientDrawable().apply { cornerRadius = 8f * resources.displayMetrics.density }
    private var color: Int = if (isInEditMode) Color.parseColor("#1054DE") else Colors.action()

    init {
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(progress, LayoutParams(size, size, Gravity.CENTER))
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        isClickable = true
        isFocusable = true
        attrs?.let { set ->
            val text = set.getAttributeValue("http://schemas.android.com/apk/res/android", "text")
            if (text != null && !text.startsWith("@")) label.text = text
            val resId = set.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0)
            if (resId != 0) label.setText(resId)
        }
        paint()
    }

    fun setText(text: CharSequence?) {
        label.text = text
    }

    fun setText(resId: Int) {
        label.setText(resId)
    }

    override fun setBackgroundColor(color: Int) {
        this.color = color
        paint()
    }

    /** Shows the spinner instead of the text (and takes no clicks), or the text again. */
    fun showProgress(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
        label.visibility = if (show) View.INVISIBLE else View.VISIBLE
        isEnabled = !show
    }

    /** Takes clicks (in its colour) or not (greyed out). */
    fun enableClick(enable: Boolean) {
        isEnabled = enable
        paint()
    }

    /** Back to the text, taking clicks. */
    fun reset() {
        showProgress(false)
        enableClick(true)
    }

    private fun paint() {
        background.setColor(if (isEnabled) color else Color.parseColor("#FFBDBDBD"))
        setBackground(background)
    }
}
