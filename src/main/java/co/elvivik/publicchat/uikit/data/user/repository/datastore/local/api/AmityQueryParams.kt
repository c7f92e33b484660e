package co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api

/**
 * One row of a paged server query as the remote mediators keep it: the item it points to, its
 * place in the query's order ([page], stored as column "position"), and whether it is the last
 * item the server has.
 */
abstract class AmityQueryParams(
    open val page: Int,
    open val endOfPage: Boolean
)
