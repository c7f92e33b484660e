package co.elvivik.publicchat.uikit.presentation.base

/**
 * An item of a paged chat list; [apiKey] names the kind of row (item, header, placeholder...).
 */
abstract class AmityViewHolderItem(val apiKey: String)
