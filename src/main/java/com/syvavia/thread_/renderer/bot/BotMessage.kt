/*
 * Classifies a stored message as one bot-message kind and carries what display needs for it: the
 * renderer classes for received and forwarded views, and whether copy, forward, share and
 * translate are allowed. Each kind is a singleton object. The four open bases fix the permission
 * flags, and Template adds a subtype under the shared type "template". toBotMessage picks the kind
 * from the message type and bot meta, falls back to Unknown, and writes the bot meta onto the
 * chosen singleton.
 */
package com.syvavia.thread_.renderer.bot

import com.syvavia.Models.MessageDB
import com.syvavia.Models.MessageType
import com.syvavia.thread_.model.bot.BotMessageMeta
import com.syvavia.thread_.renderer.BotAudioRenderer
import com.syvavia.thread_.renderer.BotImageRenderer
import com.syvavia.thread_.renderer.BotTextRenderer
import com.syvavia.thread_.renderer.BotVideoRenderer
import com.syvavia.thread_.renderer.ForwardedBotAudioRenderer
import com.syvavia.thread_.renderer.ForwardedBotImageRenderer
import com.syvavia.thread_.renderer.ForwardedBotTextRenderer
import com.syvavia.thread_.renderer.ForwardedBotVideoRenderer
import com.syvavia.thread_.renderer.ReceivedUnknownRenderer
import com.syvavia.thread_.renderer.SentUnknownRenderer
import com.syvavia.thread_.renderer.common.ReceivedMessageRenderer
import com.syvavia.thread_.renderer.common.SentMessageRenderer

@Suppress("Unused", "MemberVisibilityCanBePrivate")
sealed class BotMessage private constructor(
    val type: String,
    val renderer: Class<out ReceivedMessageRenderer>,
    val forwardedRenderer: Class<out SentMessageRenderer>,
    val isCopyable: Boolean,
    val isForwardable: Boolean,
    val isSharable: Boolean,
    val isTranslatable: Boolean
) {

    /**
     * Each kind is a single object, so this field is shared by every message of that kind. It
     * holds the bot meta from the latest toBotMessage call that picked this kind and should be
     * read before another message is classified. toBotMessage never sets it on Unknown.
     */
    var meta: BotMessageMeta? = null

    /**
     * Each object below overrides only its own check to return true, so exactly one of these is
     * true for each of them.
     */
    open fun isButtons() = false
    open fun isCarousel() = false
    open fun isImageMap() = false
    open fun isText() = false
    open fun isImage() = false
    open fun isAudio() = false
    open fun isVideo() = false
    open fun isUnknown() = false

    /**
     * NoAction, AllActions, ForwardAndShare and ForwardOnly differ only in the four flags they
     * pass, and the type string comes straight from apiKey.
     */
    open class NoAction(apiKey: String, renderer: Class<out ReceivedMessageRenderer>, forwardedRenderer: Class<out SentMessageRenderer>) :
        BotMessage(
            type = apiKey,
            renderer = renderer,
            forwardedRenderer = forwardedRenderer,
            isCopyable = false,
            isForwardable = false,
            isSharable = false,
            isTranslatable = false
        )

    open class AllActions(apiKey: String, renderer: Class<out ReceivedMessageRenderer>, forwardedRenderer: Class<out SentMessageRenderer>) :
        BotMessage(
            type = apiKey,
            renderer = renderer,
            forwardedRenderer = forwardedRenderer,
            isCopyable = true,
            isForwardable = true,
            isSharable = true,
            isTranslatable = true
        )

    open class ForwardAndShare(apiKey: String, renderer: Class<out ReceivedMessageRenderer>, forwardedRenderer: Class<out SentMessageRenderer>) :
        BotMessage(
            type = apiKey,
            renderer = renderer,
            forwardedRenderer = forwardedRenderer,
            isCopyable = false,
            isForwardable = true,
            isSharable = true,
            isTranslatable = false
        )

    /**
     * Audio is the only object on this base: it can be forwarded but not copied, shared or
     * translated.
     */
    open class ForwardOnly(apiKey: String, renderer: Class<out ReceivedMessageRenderer>, forwardedRenderer: Class<out SentMessageRenderer>) :
        BotMessage(
            type = apiKey,
            renderer = renderer,
            forwardedRenderer = forwardedRenderer,
            isCopyable = false,
            isForwardable = true,
            isSharable = false,
            isTranslatable = false
        )

    /**
     * Every template kind reports type "template" with no actions allowed, through NoAction.
     * templateType is what tells Buttons from Carousel.
     */
    open class Template(val templateType: String, renderer: Class<out ReceivedMessageRenderer>, forwardedRenderer: Class<out SentMessageRenderer>)
        : NoAction("template", renderer, forwardedRenderer)

    /**
     * Both template kinds, ImageMap and Unknown all use SentUnknownRenderer as their forwarded
     * renderer.
     */
    object Buttons : Template(
        "buttons",
        BotButtonsRenderer::class.java,
        SentUnknownRenderer::class.java
    ) {
        override fun isButtons() = true
    }

    object Carousel : Template(
        "carousel",
        BotCarouselRenderer::class.java,
        SentUnknownRenderer::class.java
    ) {
        override fun isCarousel() = true
    }

    object ImageMap : NoAction(
        "imagemap",
        BotImageMapRenderer::class.java,
        SentUnknownRenderer::class.java
    ) {
        override fun isImageMap() = true
    }

    object Text : AllActions(
        "text",
        BotTextRenderer::class.java,
        ForwardedBotTextRenderer::class.java
    ) {
        override fun isText() = true
    }

    object Image : ForwardAndShare(
        "image",
        BotImageRenderer::class.java,
        ForwardedBotImageRenderer::class.java
    ) {
        override fun isImage() = true
    }

    object Audio : ForwardOnly(
        "audio",
        BotAudioRenderer::class.java,
        ForwardedBotAudioRenderer::class.java
    ) {
        override fun isAudio() = true
    }

    object Video : ForwardAndShare(
        "video",
        BotVideoRenderer::class.java,
        ForwardedBotVideoRenderer::class.java
    ) {
        override fun isVideo() = true
    }

    object Unknown : NoAction(
        "unknown",
        ReceivedUnknownRenderer::class.java,
        SentUnknownRenderer::class.java
    ) {
        override fun isUnknown() = true
    }

    companion object {
        fun toBotMessage(message: MessageDB): BotMessage {
            val dbType = message.type
            // Only bot messages are classified further, and any other message type gives Unknown.
            if (MessageType.BOT.apiKey != dbType) {
                return Unknown
            }
            val meta = message.meta?.botMeta ?: return Unknown
            // Example: bot meta type "template" with template type "carousel" gives Carousel. A
            // template that is missing or has another type, or a bot meta type found in neither
            // list, leaves firstOrNull with null, and the elvis returns Unknown.
            return if (meta.type == "template") {
                listOf(Buttons, Carousel).firstOrNull { it.templateType == meta.template?.type }?.also {
                    it.meta = message.meta?.botMeta
                }
            } else {
                // These types are compared with the singletons' own type strings, so "template"
                // can't match here, and Unknown isn't in the list.
                listOf(ImageMap, Text, Image, Audio, Video).firstOrNull { it.type == meta.type }?.also {
                    it.meta = message.meta?.botMeta
                }
            } ?: Unknown
        }
    }
}
