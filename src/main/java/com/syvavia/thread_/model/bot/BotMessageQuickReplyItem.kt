package com.syvavia.thread_.model.bot

import com.google.common.base.Objects

import io.realm.RealmObject

/**
 * One item of a bot message's quick replies (the row of choices under the chat): its [label] and
 * optional icon, its [type] (an API key of renderer.bot.BotMessageAction.Type) and the field that type uses.
 */
open class BotMessageQuickReplyItem : RealmObject() {
    var label: String? = null
    var imageUrl: String? = null
    var type: String? = null
    var linkUri: String? = null
    var text: String? = null
    var data: String? = null
    var displayText: String? = null
    var workflowId: String? = null
    var status: String? = null
    var templateId: String? = null
    var url: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        other as BotMessageQuickReplyItem
        return label == other.label && imageUrl == other.imageUrl && type == other.type &&
            linkUri == other.linkUri && text == other.text && data == other.data &&
            displayText == other.displayText && workflowId == other.workflowId &&
            status == other.status && templateId == other.templateId && url == other.url
    }

    override fun hashCode(): Int =
        Objects.hashCode(label, imageUrl, type, linkUri, text, data, displayText, workflowId, status, templateId, url)
}
