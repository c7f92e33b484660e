package com.syvavia.ekosdk.internal.token

import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/**
 * A page of a query whose stream also grows with objects created while it is shown (see
 * DynamicQueryStreamMediator.provideReactorPublisher).
 */
class DynamicQueryStreamQueryToken(
    dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
    next: String?,
    previous: String?,
    ids: List<String>
) : QueryStreamQueryToken(dynamicQueryStreamKeyCreator, next, previous, ids)
