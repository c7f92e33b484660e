/*
 * Reaction names that the popup sends to addReaction and removeReaction and matches against
 * myReactions.
 */
package co.elvivik.publicchat.uikit.presentation.common.dialog.reaction

enum class ReactionType(val value: String) {
    ACKNOWLEDGE("Acknowledge"),
    LIKE("Like"),
    CELEBRATE("Celebrate"),
    JOY("Joy"),
    SHOCKED("Shocked")
}
