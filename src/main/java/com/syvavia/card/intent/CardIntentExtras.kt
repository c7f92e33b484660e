/*
 * Extra keys shared by the card intents. A screen's builder and reader must use the same key:
 * HashTagSearchIntent writes EXTRA_HASH_TAG and CardSearchIntent.getHashTag reads it. Being
 * internal keeps them to this module.
 */
package com.syvavia.card.intent

/** The extras of the card screens' intents. */
internal const val EXTRA_CARD_ID = "com.syvavia.card.CARD_ID"
internal const val EXTRA_THREAD_ID = "com.syvavia.card.THREAD_ID"
internal const val EXTRA_GROUP_ID = "com.syvavia.card.GROUP_ID"
internal const val EXTRA_PARENT_COMPONENT_ID = "com.syvavia.card.PARENT_COMPONENT_ID"
internal const val EXTRA_SUB_COMPONENT_ID = "com.syvavia.card.SUB_COMPONENT_ID"
internal const val EXTRA_COMPONENT_ID = "com.syvavia.card.COMPONENT_ID"
internal const val EXTRA_AUTO_SAVE = "com.syvavia.card.AUTO_SAVE"
internal const val EXTRA_ARCHIVED = "com.syvavia.card.ARCHIVED"
internal const val EXTRA_HASH_TAG = "com.syvavia.card.HASH_TAG"
