package com.syvavia.ekosdk.internal.data.model

/**
 * Base of the stored paging tokens of the SDK's older list queries: the tokens of the next and
 * previous pages of the query (null at either end). Subclasses hold the query's filters.
 */
open class EkoQueryToken {

    var next: String? = null

    var previous: String? = null
}
