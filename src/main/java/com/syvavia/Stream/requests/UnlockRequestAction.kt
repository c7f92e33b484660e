package com.syvavia.Stream.requests

/** The app server's unlock methods on the socket RPC. */
enum class UnlockRequestAction(override val action: String) : RPCAction {
    CREATE_DISCOVER_HUB("unlock.createDiscoverHub"),
    GET_USERS_GROUP("unlock.getUsersGroup"),
    SEARCH_NETWORK_CONTACTS("unlock.searchNetworkContacts"),
    UPDATE_DISCOVER_HUB("unlock.updateDiscoverHub")
}
