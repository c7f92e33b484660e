package com.syvavia.card.view

import com.linkedin.android.spyglass.suggestions.SuggestionsResult

/**
 * The card screen that creates a card in a chat when the user taps create: the chat, the create
 * button, progress and the errors of creating.
 */
interface CardExplicitSaveView : CardBasedView {
    val threadId: String?
    val groupId: String?
    fun enableCreateButton(enable: Boolean)
    fun showProgressDialog()
    fun presentCreateErrorDialog()
    fun presentExceedUserLimitErrorDialog(messageRes: Int, value: Int, max: Int)
    fun presentPendingUploadWarningDialog()
    fun presentMention(result: SuggestionsResult)
}
