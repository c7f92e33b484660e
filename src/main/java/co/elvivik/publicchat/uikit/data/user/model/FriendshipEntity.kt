package co.elvivik.publicchat.uikit.data.user.model

/**
 * The friendship with user [userId]: the contact request [_id] (requester → responder) and its
 * [status]. One row per user in the local "friendship" table.
 */
class FriendshipEntity(
    var userId: String = ""
) {
    var _id: String = ""
    var requesterId: String? = null
    var responderId: String? = null
    var status: Status = Status.Unknown
}
