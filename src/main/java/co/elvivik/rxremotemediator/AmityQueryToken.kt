package co.elvivik.rxremotemediator

/**
 * The paging token of one remote query: the query's parameters, the ids of the page it returned
 * and the tokens of the next and previous pages (null at either end). [hash] identifies the query
 * in `amity_paging_id`.
 */
open class AmityQueryToken(
    val queryParameters: Map<String, Any?>,
    val ids: List<String>,
    val next: String?,
    val previous: String?
) {
    val hash: Int
        get() = queryParameters.hashCode()
}
