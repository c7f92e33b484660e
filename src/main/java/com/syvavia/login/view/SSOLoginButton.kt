package com.syvavia.login.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * A sign-in button of one identity provider: its label, or a spinner while the sign-in runs
 * (showProgress). reset() brings the label back and makes it clickable again.
 */
abstract class SSOLoginButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 16f
    }

    private val progress = ProgressBar(context).apply {
        isIndeterminate = true
        visibility = View.GONE
    }

    init {
        isClickable = true
        isFocusable = true
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        label.setText(labelRes())
    }

    @StringRes
    protected abstract fun labelRes(): Int

    /** The label text shown on the button. */
    val text: CharSequence
        get() = label.text

    fun showProgress(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
        label.visibility = if (show) View.INVISIBLE else View.VISIBLE
        isEnabled = !show
    }

    fun reset() {
        showProgress(false)
    }
}
