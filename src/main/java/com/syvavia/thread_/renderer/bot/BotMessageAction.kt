package com.syvavia.thread_.renderer.bot

/**
 * What a tap on a bot button, quick reply or image-map area asks the chat room to do. [Type] holds
 * the key each kind has in the bot message's JSON ("type" of an action).
 */
sealed class BotMessageAction {

    enum class Type(val apiKey: String) {
        URL("uri"),
        MESSAGE("message"),
        POSTBACK("postback"),
        WORKFLOW("workflow"),
        WORKFLOWS("workflows"),
        WORKFLOW_TEMPLATE("workflowTemplate"),
        LIBRARY("library"),
        UNIVERSAL_LINK("universalLink");

        companion object {
            @JvmStatic
            fun fromApiKey(apiKey: String?): Type? = values().firstOrNull { it.apiKey == apiKey }
        }
    }

    abstract val type: Type

    /** Opens [url]. */
    data class Url(val url: String) : BotMessageAction() {
        override val type = Type.URL
    }

    /** Sends [text] as the user's message. */
    data class Message(val text: String) : BotMessageAction() {
        override val type = Type.MESSAGE
    }

    /**
     * Sends [data] back to the bot. [displayText] is shown in the chat as the user's message, and
     * [text] is sent along as text.
     */
    data class PostBack(val data: String) : BotMessageAction() {
        override val type = Type.POSTBACK

        var displayText: String = ""
            private set
        var text: String = ""
            private set

        fun displayText(displayText: String): PostBack = apply { this.displayText = displayText }

        fun text(text: String): PostBack = apply { this.text = text }
    }

    /** Opens the workflow [workflowId]. */
    data class Workflow(val workflowId: String) : BotMessageAction() {
        override val type = Type.WORKFLOW
    }

    /** Opens the workflow list filtered by [status]. */
    data class Workflows(val status: String) : BotMessageAction() {
        override val type = Type.WORKFLOWS
    }

    /** Starts a workflow from the template [templateId]. */
    data class WorkflowTemplate(val templateId: String) : BotMessageAction() {
        override val type = Type.WORKFLOW_TEMPLATE
    }

    /** Opens the library (knowledge management) item at [url]. */
    data class Library(val url: String) : BotMessageAction() {
        override val type = Type.LIBRARY
    }

    /** Opens [url] as an app link of this app. */
    data class UniversalLink(val url: String) : BotMessageAction() {
        override val type = Type.UNIVERSAL_LINK
    }
}
