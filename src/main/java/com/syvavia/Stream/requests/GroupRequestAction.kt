/*
 * Lists the group methods of the socket RPC. Only each constant's string reaches the server, as
 * the action of the request RxEkoStream.send builds, so the strings must stay exactly as the
 * server spells them.
 */
package com.syvavia.Stream.requests

/** The app server's group methods on the socket RPC. */
enum class GroupRequestAction(override val action: String) : RPCAction {
    ARCHIVE("group.archive"),
    CREATE("group.create"),
    DISCOVER_UNLOCK("group.discoverUnlock"),
    GET_BY_ID("group.getById"),
    GET_DETAILS("group.getDetails"),
    GET_MEMBERS("group.getMembers"),
    LEAVE("group.leave"),
    MARK_AS_READ("group.markAsRead"),
    NEW_QUERY("group.newQuery"),
    SEARCH_THREAD("group.searchThread"),
    START_CONFERENCE("group.startConference"),
    START_CONFERENCE_VTOKEN("group.startConferenceVtoken"),
    UNARCHIVE("group.unarchive")
}
