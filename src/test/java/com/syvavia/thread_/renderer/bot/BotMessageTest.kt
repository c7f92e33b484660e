/*
 * Builds stored chat messages through two helpers (a MessageDB holding a MetaDB with an optional
 * bot meta) and checks what BotMessage.toBotMessage returns: the kind, its renderer classes and
 * its action flags. Kinds are compared with assertSame, so each kind is one shared object. The
 * kind depends first on the message's own type, then on the meta's type, and for "template" on the
 * template's own type. The last test shows a kind object holds the meta of the most recent
 * conversion, so that state is shared between calls.
 */
package com.syvavia.thread_.renderer.bot

import com.syvavia.Models.MessageDB
import com.syvavia.Models.MessageType
import com.syvavia.thread_.model.MetaDB
import com.syvavia.thread_.model.bot.BotMessageMeta
import com.syvavia.thread_.model.bot.BotMessageTemplate
import com.syvavia.thread_.renderer.BotAudioRenderer
import com.syvavia.thread_.renderer.BotImageRenderer
import com.syvavia.thread_.renderer.BotTextRenderer
import com.syvavia.thread_.renderer.ForwardedBotImageRenderer
import com.syvavia.thread_.renderer.ReceivedUnknownRenderer
import com.syvavia.thread_.renderer.SentUnknownRenderer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * BotMessage.toBotMessage: which kind of bot message a stored chat message is (from its bot meta),
 * hence which renderers draw it in the legacy chat room and which actions it allows.
 */
class BotMessageTest {

    /**
     * The message type defaults to the bot api key; a null meta still gets a MetaDB, just with no
     * bot meta in it.
     */
    private fun botMessage(meta: BotMessageMeta?, type: String = MessageType.BOT.apiKey) = MessageDB().apply {
        setType(type)
        setMeta(MetaDB().apply { setBotMeta(meta) })
    }

    /**
     * With no template argument the meta's template stays null, which the template test uses for a
     * template-typed meta lacking one.
     */
    private fun meta(type: String, template: String? = null) = BotMessageMeta().apply {
        this.type = type
        this.template = template?.let { BotMessageTemplate().apply { this.type = it } }
    }

    @Test
    fun mapsEachBotTypeToItsRenderers() {
        val image = BotMessage.toBotMessage(botMessage(meta("image")))
        assertSame(BotMessage.Image, image)
        assertEquals(BotImageRenderer::class.java, image.renderer)
        assertEquals(ForwardedBotImageRenderer::class.java, image.forwardedRenderer)
        // An image may be forwarded and shared but not copied.
        assertTrue(image.isForwardable && image.isSharable && !image.isCopyable)

        assertEquals(BotTextRenderer::class.java, BotMessage.toBotMessage(botMessage(meta("text"))).renderer)
        assertEquals(BotAudioRenderer::class.java, BotMessage.toBotMessage(botMessage(meta("audio"))).renderer)
        assertSame(BotMessage.ImageMap, BotMessage.toBotMessage(botMessage(meta("imagemap"))))
    }

    @Test
    fun templatesAreToldApartByTheirTemplateType() {
        val buttons = BotMessage.toBotMessage(botMessage(meta("template", "buttons")))
        assertSame(BotMessage.Buttons, buttons)
        assertTrue(buttons.isButtons())
        // A forwarded buttons message falls back to SentUnknownRenderer.
        assertSame(SentUnknownRenderer::class.java, buttons.forwardedRenderer)
        assertSame(BotMessage.Carousel, BotMessage.toBotMessage(botMessage(meta("template", "carousel"))))
        // A template whose own type is unknown, or that has no template at all, is not shown as a template.
        assertSame(BotMessage.Unknown, BotMessage.toBotMessage(botMessage(meta("template", "quiz"))))
        assertSame(BotMessage.Unknown, BotMessage.toBotMessage(botMessage(meta("template"))))
    }

    @Test
    fun otherMessagesAreUnknown() {
        // A text bot meta on a TEXT message still gives Unknown: the message type is checked
        // before the meta.
        val plain = BotMessage.toBotMessage(botMessage(meta("text"), type = MessageType.TEXT.apiKey))
        assertSame(BotMessage.Unknown, plain)
        assertEquals(ReceivedUnknownRenderer::class.java, plain.renderer)
        assertFalse(plain.isForwardable)
        // No bot meta and an unknown meta type ("sticker") also end in Unknown.
        assertSame(BotMessage.Unknown, BotMessage.toBotMessage(botMessage(null)))
        assertSame(BotMessage.Unknown, BotMessage.toBotMessage(botMessage(meta("sticker"))))
    }

    @Test
    fun theKindKeepsTheMetaOfTheLastMessageConverted() {
        val first = meta("video")
        // Video is one shared object, so a second conversion overwrites the meta the first caller
        // got back.
        assertSame(first, BotMessage.toBotMessage(botMessage(first)).meta)
        val second = meta("video")
        BotMessage.toBotMessage(botMessage(second))
        assertSame(second, BotMessage.Video.meta)
    }
}
