package com.syvavia.chatsdk.message.const_

import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.ReactionType

/**
 * The reactions the reaction sheet shows, in tab order.
 */
val reactionTypes = listOf(
    ReactionType.ACKNOWLEDGE,
    ReactionType.LIKE,
    ReactionType.CELEBRATE,
    ReactionType.JOY,
    ReactionType.SHOCKED
)
