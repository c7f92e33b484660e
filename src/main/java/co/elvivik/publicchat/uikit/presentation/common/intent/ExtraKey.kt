/*
 * Intent extra keys shared across screens for passing channel, sub-channel, message and user
 * identifiers plus menu options. Each value equals its constant name, so the keys stay distinct.
 */
package co.elvivik.publicchat.uikit.presentation.common.intent

const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
const val CHANNEL_DISPLAY_NAME_KEY = "CHANNEL_DISPLAY_NAME_KEY"
const val CHANNEL_CACHE_AVATAR_KEY = "CHANNEL_CACHE_AVATAR_KEY"
const val CHANNEL_CACHE_DISPLAY_NAME_KEY = "CHANNEL_CACHE_DISPLAY_NAME_KEY"

const val MESSAGE_ID_KEY = "MESSAGE_ID_KEY"

const val SUB_CHANNEL_ID_KEY = "SUB_CHANNEL_ID_KEY"
const val DEFAULT_SUB_CHANNEL_ID_KEY = "DEFAULT_SUB_CHANNEL_ID_KEY"

const val USER_ID_KEY = "USER_ID_KEY"
const val USER_IDS_KEY = "USER_IDS_KEY"

const val ENABLE_HAMBURGER_CHANNEL_MENU = "ENABLE_HAMBURGER_CHANNEL_MENU"
const val ENABLE_SEARCH_CHANNEL_MENU = "ENABLE_SEARCH_CHANNEL_MENU"
