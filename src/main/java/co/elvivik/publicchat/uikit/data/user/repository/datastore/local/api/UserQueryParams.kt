package co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api

import co.elvivik.publicchat.uikit.data.user.model.Status

/**
 * The place of one friend request ([userId] = the request's id) in the incoming or outgoing list
 * of the current user ([responderId] resp. [requesterId], the other one empty).
 */
class UserQueryParams(
    override val page: Int,
    override val endOfPage: Boolean,
    val userId: String,
    val status: Status
) : AmityQueryParams(page, endOfPage) {
    var requesterId: String = ""
    var responderId: String = ""
}
