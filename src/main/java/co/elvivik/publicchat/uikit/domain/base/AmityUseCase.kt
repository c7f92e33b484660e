package co.elvivik.publicchat.uikit.domain.base

/**
 * Marks a use case of the chat UI kit: one operation of the chat SDK or the kit's own server,
 * run through its `execute` function.
 */
interface AmityUseCase
