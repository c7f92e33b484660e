/*
 * Renders a received bot message of the buttons template kind. After the shared received-message
 * rendering in super.render(), it fills the column view from the message's bot template, or hides
 * and empties that view when the template is null. The message listener is handed to the column
 * only while a template is shown.
 */
package com.syvavia.thread_.renderer.bot

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.syvavia.eko.R
import com.syvavia.thread_.renderer.common.ReceivedMessageRenderer
import kotlinx.android.synthetic.main.message_bot_buttons.view.column

class BotButtonsRenderer : ReceivedMessageRenderer() {

    public override fun clone(): Any {
        return super.clone()
    }

    override fun inflate(inflater: LayoutInflater?, parent: ViewGroup?): View {
        return inflater!!.inflate(R.layout.message_bot_buttons, parent, false)
    }

    override fun render() {
        super.render()
        renderColumn()
    }

    private fun renderColumn() {
        val template = content.message.meta.botMeta.template
        if (template != null) {
            rootView.column.visibility = View.VISIBLE
            rootView.column.listener = messageListener
            rootView.column.setTitle(template.title)
            rootView.column.setText(template.text)
            rootView.column.setTextLength(template.title, template.thumbnailImageUrl)
            rootView.column.setImage(
                thumbnailImageUrl = template.thumbnailImageUrl,
                imageAspectRatio = template.imageAspectRatio,
                imageSize = template.imageSize,
                imageBackgroundColor = template.imageBackgroundColor
            )
            rootView.column.setActions(template.actions)
        } else {
            // Besides hiding, the listener is dropped and the column cleared, so nothing set by an
            // earlier render with a template stays in this view.
            rootView.column.visibility = View.GONE
            rootView.column.listener = null
            rootView.column.clear()
        }
    }
}
