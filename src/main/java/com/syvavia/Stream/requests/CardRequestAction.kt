/*
 * Names the card methods of the socket RPC. RxEkoStream.send sends a constant's string as the
 * method name, so editing a string changes which server method runs.
 */
package com.syvavia.Stream.requests

/** The app server's card methods on the socket RPC. */
enum class CardRequestAction(override val action: String) : RPCAction {
    ADD_COMPONENT("card.addComponent"),
    ADD_MEMBERS("card.addMembers"),
    ARCHIVE_ALL_CARDS("card.archiveAllCards"),
    ARCHIVE_CARDS("card.archiveCards"),
    CREATE_CARD("card.createCard"),
    GET_ACTIVITIES("card.getActivities"),
    GET_USERS_MENTION("card.getUsersMention"),
    LOCK_CARD("card.lockCard"),
    MARK_CARD_COMMENT_READ("card.markCardCommentRead"),
    MARK_CARD_READ("card.markCardRead"),
    REMOVE_COMPONENT("card.removeComponent")
}
