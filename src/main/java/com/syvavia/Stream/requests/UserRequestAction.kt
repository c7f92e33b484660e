/*
 * Lists the user methods of the socket RPC, which callers pass to RxEkoStream.send. The server
 * receives only the string, not the constant's name. A method name not listed in any enum can
 * still be sent through RPCAction.fromAction, so new entries are needed only where callers want a
 * named constant.
 */
package com.syvavia.Stream.requests

/** The app server's user methods on the socket RPC. */
enum class UserRequestAction(override val action: String) : RPCAction {
    ACCEPT_LEGAL_AGREEMENT("user.acceptLegalAgreement"),
    ADD_FAVORITE_CONTACT("user.addFavoriteContact"),
    ADD_IMAGE("user.addImage"),
    GET_ACTIVE_CONTACTS("user.getActiveContacts"),
    GET_BY_ID("user.getById"),
    GET_BY_IDS("user.getByIds"),
    GET_CONTACTS("user.getContacts"),
    GET_IMAGES("user.getImages"),
    GET_LIST("user.getList"),
    GET_NETWORK_CONTACTS("user.getNetworkContacts"),
    GET_NETWORK_CONTACT_LIST_INDEXES("user.getNetworkContactListIndexes"),
    LOGOUT("user.logout"),
    MENTION_SEARCH("user.mentionSearch"),
    NETWORK_SUSPEND("user.networkSuspend"),
    REMOVE_FAVORITE_CONTACT("user.removeFavoriteContact"),
    REMOVE_IMAGE("user.removeImage"),
    SEARCH_CONTACT_BY_GROUP_ID("user.searchContactByGroupId"),
    SEARCH_NETWORK_CONTACTS("user.searchNetworkContacts"),
    SUSPEND("user.suspend"),
    UPDATE("user.update")
}
