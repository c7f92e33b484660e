/*
 * Renders a received bot image-map message. The base image is loaded as a bitmap from the bot
 * meta's base URL, and once it is shown a touch listener turns a tap into a single bot action. The
 * tap is scaled from the root view's measured size to the base size that action areas use, and the
 * last listed action whose area holds that point goes to the message listener. Sender avatar and
 * name are hidden.
 */
package com.syvavia.thread_.renderer.bot

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.syvavia.eko.R
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.service.image.loader.ImageLoader
import com.syvavia.thread_.model.MetaDB
import com.syvavia.thread_.renderer.bot.BotMessageAction.Type.LIBRARY
import com.syvavia.thread_.renderer.bot.BotMessageAction.Type.MESSAGE
import com.syvavia.thread_.renderer.bot.BotMessageAction.Type.POSTBACK
import com.syvavia.thread_.renderer.bot.BotMessageAction.Type.UNIVERSAL_LINK
import com.syvavia.thread_.renderer.bot.BotMessageAction.Type.URL
import com.syvavia.thread_.renderer.bot.BotMessageAction.Type.WORKFLOW
import com.syvavia.thread_.renderer.bot.BotMessageAction.Type.WORKFLOWS
import com.syvavia.thread_.renderer.bot.BotMessageAction.Type.WORKFLOW_TEMPLATE
import com.syvavia.thread_.renderer.common.ReceivedMessageRenderer
import kotlinx.android.synthetic.main.message_bot_image_map.view.image

import kotlin.math.roundToInt

class BotImageMapRenderer : ReceivedMessageRenderer() {

    public override fun clone(): Any {
        return super.clone()
    }

    override fun inflate(inflater: LayoutInflater?, parent: ViewGroup?): View {
        return inflater!!.inflate(R.layout.message_bot_image_map, parent, false)
    }

    override fun render() {
        super.render()
        val meta = content.message.meta
        // The touch listener is attached inside doOnSuccess, so until the bitmap has loaded, taps
        // on this image trigger nothing through this code.
        ImageLoader.of(context)
            .loadBitmap(meta.botMeta.baseUrl)
            .intoSingle()
            .doOnSuccess { bitmap ->
                rootView.image.setImageBitmap(bitmap)
                interceptOnTouchListener(meta)
            }
            .untilLifecycleEnd(rootView)
            .subscribe()
    }

    private fun interceptOnTouchListener(meta: MetaDB) {
        rootView.image.setOnTouchListener { _, event ->
            when (event.action) {
                // Nothing happens on press, but falling through to the final return true marks the
                // down event consumed, which Android needs before it delivers the rest of the
                // gesture, including ACTION_UP, to this view.
                MotionEvent.ACTION_DOWN -> {
                }
                MotionEvent.ACTION_UP -> {
                    if (messageListener != null) {
                        // Coordinates are cut to whole pixels before dividing. Example: a tap at x
                        // 150.7 on a 300-pixel-wide root view gives 150 / 300 = 0.5, and with a
                        // base width of 1040 that maps to x 520.
                        val xRatio = event.x.toInt().toFloat() / rootView.measuredWidth
                        val yRatio = event.y.toInt().toFloat() / rootView.measuredHeight
                        // A missing baseSize makes that dimension 0, so every tap lands on 0 along
                        // that axis.
                        val x = (xRatio * (meta.botMeta.baseSize?.width ?: 0)).roundToInt()
                        val y = (yRatio * (meta.botMeta.baseSize?.height ?: 0)).roundToInt()
                        // The topmost (last) action whose area contains the touch point wins
                        meta.botMeta.actions?.reversed()?.forEach { botMessageAction ->
                            if (botMessageAction.area?.overlaps(x, y) == true) {
                                // The type string is compared with each BotMessageAction.Type
                                // apiKey. Each branch needs its own payload field and sends
                                // nothing when that field is null, and a type outside these eight
                                // matches no branch.
                                when (botMessageAction.type) {
                                    URL.apiKey -> {
                                        botMessageAction.linkUri?.let {
                                            messageListener.onMessageActionSelected(BotMessageAction.Url(it))
                                        }
                                    }
                                    MESSAGE.apiKey -> {
                                        botMessageAction.text?.let {
                                            messageListener.onMessageActionSelected(BotMessageAction.Message(it))
                                        }
                                    }
                                    POSTBACK.apiKey -> {
                                        botMessageAction.data?.let {
                                            // A missing display text or text is passed on as an
                                            // empty string.
                                            messageListener.onMessageActionSelected(
                                                BotMessageAction.PostBack(it)
                                                    .displayText(botMessageAction.displayText ?: "")
                                                    .text(botMessageAction.text ?: "")
                                            )
                                        }
                                    }
                                    WORKFLOW.apiKey -> {
                                        botMessageAction.workflowId?.let {
                                            messageListener.onMessageActionSelected(BotMessageAction.Workflow(it))
                                        }
                                    }
                                    WORKFLOWS.apiKey -> {
                                        botMessageAction.status?.let {
                                            messageListener.onMessageActionSelected(BotMessageAction.Workflows(it))
                                        }
                                    }
                                    WORKFLOW_TEMPLATE.apiKey -> {
                                        botMessageAction.templateId?.let {
                                            messageListener.onMessageActionSelected(BotMessageAction.WorkflowTemplate(it))
                                        }
                                    }
                                    // Library and universal-link actions read url, while the URL
                                    // action reads linkUri.
                                    LIBRARY.apiKey -> {
                                        botMessageAction.url?.let {
                                            messageListener.onMessageActionSelected(BotMessageAction.Library(it))
                                        }
                                    }
                                    UNIVERSAL_LINK.apiKey -> {
                                        botMessageAction.url?.let {
                                            messageListener.onMessageActionSelected(BotMessageAction.UniversalLink(it))
                                        }
                                    }
                                }
                                // Returning here leaves the reversed forEach, so at most one
                                // action is handled per tap, even where areas overlap. A hit with
                                // a null payload or an unmatched type still ends the search.
                                return@setOnTouchListener true
                            }
                        }
                    }
                }
                else -> return@setOnTouchListener false
            }
            // This is reached for ACTION_DOWN and for an ACTION_UP that hit no area. Every other
            // event action already returned false.
            return@setOnTouchListener true
        }
    }

    /**
     * Hides the avatar and the name container directly, without calling the superclass version.
     */
    override fun hideSender() {
        avatar.visibility = View.GONE
        nameContainer.visibility = View.GONE
    }
}
