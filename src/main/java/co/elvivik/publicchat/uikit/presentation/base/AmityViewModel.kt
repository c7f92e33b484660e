package co.elvivik.publicchat.uikit.presentation.base

/**
 * Marks a view model of the chat UI kit: it hands the screen the streams of its use cases and
 * keeps no state of the screen.
 */
interface AmityViewModel
