/*
 * Builds the invitation row in code rather than from a layout: a vertical stack of title, subtitle
 * and a horizontal pair of buttons. The renderers reach these fields directly to set texts and
 * click listeners.
 */
package com.syvavia.internetwork.adapter

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** The row of an invitation: who and which network, with up to two action buttons. */
internal class InvitationRowView(context: Context) : LinearLayout(context) {
    val title = TextView(context).apply { textSize = 16f }
    val subtitle = TextView(context)
    val primary = Button(context)
    val secondary = Button(context)

    init {
        orientation = VERTICAL
        // 16 dp converted to pixels; e.g. at density 2.0 this gives 32 px left and right and 16 px
        // top and bottom.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        addView(title)
        addView(subtitle)
        addView(LinearLayout(context).apply {
            orientation = HORIZONTAL
            addView(primary)
            addView(secondary)
        })
    }

    fun showButtons(primaryText: CharSequence?, secondaryText: CharSequence?) {
        primary.text = primaryText
        primary.visibility = if (primaryText == null) View.GONE else View.VISIBLE
        secondary.text = secondaryText
        secondary.visibility = if (secondaryText == null) View.GONE else View.VISIBLE
    }
}
