package com.syvavia.card.util.hashtag

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Lets the links and hashtags of an editable card text be tapped without taking the cursor away:
 * a tap on a clickable span runs it; any other touch is the text field's own.
 */
object CardsLinkMovementMethod : LinkMovementMethod() {

    @JvmStatic
    fun getInstance(): CardsLinkMovementMethod = this

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout ?: return false
            val line = layout.getLineForVertical(y)
            val offset = layout.getOffsetForHorizontal(line, x.toFloat())
            val span = buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
            if (span != null && x <= layout.getLineRight(line)) {
                span.onClick(widget)
                return true
            }
            Selection.setSelection(buffer, offset)
        }
        return false
    }
}
