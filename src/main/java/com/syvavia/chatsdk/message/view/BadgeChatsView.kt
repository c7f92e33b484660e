package com.syvavia.chatsdk.message.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.syvavia.eko.R

/**
 * The unread badge of a chat or topic row: "@" when the user is mentioned, the unread count
 * (capped at "99+") when there are unread messages, a plain dot when the chat is only marked
 * unread, and nothing otherwise.
 */
class BadgeChatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val badgeBackground = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = dp(10f)
        setColor(ContextCompat.getColor(context, R.color.amityColorSecondaryBlue))
    }

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        typeface = Typeface.DEFAULT_BOLD
        includeFontPadding = false
        minWidth = dp(20f).toInt()
        minHeight = dp(20f).toInt()
        val padding = dp(6f).toInt()
        setPadding(padding, 0, padding, 0)
        setBackground(badgeBackground)
        visibility = View.GONE
    }

    fun setupData(mentioned: Boolean, markAsUnread: Boolean, unreadCount: Int) {
        when {
            mentioned -> show("@")
            unreadCount > 0 -> show(if (unreadCount > 99) "99+" else unreadCount.toString())
            markAsUnread -> {
                text = ""
                minWidth = dp(10f).toInt()
                minHeight = dp(10f).toInt()
                visibility = View.VISIBLE
            }
            else -> {
                text = ""
                visibility = View.GONE
            }
        }
    }

    /** The quieter look of topic rows: a grey badge. */
    fun setTopicBadgeStyle() {
        badgeBackground.setColor(ContextCompat.getColor(context, R.color.chatkit_light_gray_text_color))
        invalidate()
    }

    private fun show(label: String) {
        text = label
        minWidth = dp(20f).toInt()
        minHeight = dp(20f).toInt()
        visibility = View.VISIBLE
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
