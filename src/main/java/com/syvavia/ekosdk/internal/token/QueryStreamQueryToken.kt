package com.syvavia.ekosdk.internal.token

import co.elvivik.rxremotemediator.AmityQueryToken
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/**
 * One page of a remote query: the ids it returned, in order, and the tokens of the next and
 * previous pages (null at either end), filed under the query's key.
 */
open class QueryStreamQueryToken(
    val dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
    next: String?,
    previous: String?,
    ids: List<String>
) : AmityQueryToken(dynamicQueryStreamKeyCreator.toMap(), ids, next, previous)
