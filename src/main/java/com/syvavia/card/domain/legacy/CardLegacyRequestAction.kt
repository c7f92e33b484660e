/*
 * Maps each card RPC that the legacy use cases send to its server method string, which
 * RxEkoStream.send receives as an RPCAction.
 */
package com.syvavia.card.domain.legacy

import com.syvavia.Stream.requests.RPCAction

/** The app server's card methods that CardRequestAction does not list. */
internal enum class CardLegacyRequestAction(override val action: String) : RPCAction {
    GET_CARD("card.getCard"),
    GET_CARDS_BY_IDS("card.getCardsByIds"),
    QUERY_CARDS("card.queryCards"),
    GET_UNREAD_COUNT("card.getUnreadCount"),
    CREATE_CARD_IN_THREAD("card.createCardInThread"),
    IS_LOCKED("card.isLocked"),
    /**
     * Used both to pin and to unpin; the flag is sent as a separate parameter.
     */
    SET_FAVORITE("card.favorite"),
    /**
     * Also used to change a card's status.
     */
    UPDATE_CARD("card.updateCard"),
    UPDATE_COMPONENT("card.updateComponent"),
    ADD_SUB_COMPONENTS("card.addSubComponents"),
    REMOVE_SUB_COMPONENTS("card.removeSubComponents"),
    UPDATE_CAPTION("card.updateSubComponentCaption")
}
