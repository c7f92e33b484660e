package com.syvavia.thread_.renderer.bot

/**
 * Builds the action a tapped bot item asks for, from the item's [type] (an API key of
 * [BotMessageAction.Type]) and its fields; null for an unknown type or a missing field.
 */
object BotMessageActions {

    @JvmStatic
    fun from(
        type: String?,
        linkUri: String?,
        text: String?,
        data: String?,
        displayText: String?,
        workflowId: String?,
        status: String?,
        templateId: String?,
        url: String?
    ): BotMessageAction? = when (BotMessageAction.Type.fromApiKey(type)) {
        BotMessageAction.Type.URL -> linkUri?.let { BotMessageAction.Url(it) }
        BotMessageAction.Type.MESSAGE -> text?.let { BotMessageAction.Message(it) }
        BotMessageAction.Type.POSTBACK -> data?.let {
            BotMessageAction.PostBack(it).displayText(displayText ?: "").text(text ?: "")
        }
        BotMessageAction.Type.WORKFLOW -> workflowId?.let { BotMessageAction.Workflow(it) }
        BotMessageAction.Type.WORKFLOWS -> status?.let { BotMessageAction.Workflows(it) }
        BotMessageAction.Type.WORKFLOW_TEMPLATE -> templateId?.let { BotMessageAction.WorkflowTemplate(it) }
        BotMessageAction.Type.LIBRARY -> url?.let { BotMessageAction.Library(it) }
        BotMessageAction.Type.UNIVERSAL_LINK -> url?.let { BotMessageAction.UniversalLink(it) }
        null -> null
    }
}
