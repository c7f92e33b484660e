package co.elvivik.publicchat.uikit.presentation.common.dialog.reaction

/**
 * The reactions offered on a message: the reaction sent to the SDK and its emoji as a "U+XXXX"
 * code point.
 */
sealed class EasyPopupReactionMenuItem(val reactionType: ReactionType, val emoji: String) {
    object AcknowledgeReactionItem : EasyPopupReactionMenuItem(ReactionType.ACKNOWLEDGE, "U+2705")
    object LikeReactionItem : EasyPopupReactionMenuItem(ReactionType.LIKE, "U+1F44D")
    object CelebrateReactionItem : EasyPopupReactionMenuItem(ReactionType.CELEBRATE, "U+1F389")
    object JoyReactionItem : EasyPopupReactionMenuItem(ReactionType.JOY, "U+1F602")
    object ShockedReactionItem : EasyPopupReactionMenuItem(ReactionType.SHOCKED, "U+1F62E")
}
