package com.syvavia.thread_.renderer.bot

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import com.syvavia.chatv2.ui.customview.MessageColumn
import com.syvavia.thread_.renderer.common.ReceivedMessageRenderer

/**
 * The "carousel" bot template: its columns side by side in a horizontal scroll, each with its
 * title, text, image and action buttons (taps go to the message listener).
 */
class BotCarouselRenderer : ReceivedMessageRenderer() {

    private lateinit var columns: LinearLayout

    public override fun clone(): Any {
        return super.clone()
    }

    override fun hasBubble(): Boolean = false

    override fun createBody(inflater: LayoutInflater, body: ViewGroup): View {
        val context = inflater.context
        columns = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        return HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
            addView(columns)
        }
    }

    override fun render() {
        super.render()
        val template = content.message.meta?.botMeta?.template
        val items = template?.columns.orEmpty()
        val context = columns.context
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, COLUMN_WIDTH_DP, context.resources.displayMetrics).toInt()
        val gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()
        // Columns are reused when the count is the same; extra ones are removed.
        while (columns.childCount > items.size) columns.removeViewAt(columns.childCount - 1)
        items.forEachIndexed { index, column ->
            val view = columns.getChildAt(index) as? MessageColumn
                ?: MessageColumn(context).also {
                    columns.addView(it, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        marginEnd = gap
                    })
                }
            view.listener = messageListener
            view.setTitle(column.title)
            view.setTextLength(column.title, column.thumbnailImageUrl)
            view.setText(column.text)
            view.setImage(column.thumbnailImageUrl, column.imageAspectRatio, column.imageSize, column.imageBackgroundColor)
            view.setActions(column.actions)
        }
    }

    private companion object {
        const val COLUMN_WIDTH_DP = 240f
    }
}
