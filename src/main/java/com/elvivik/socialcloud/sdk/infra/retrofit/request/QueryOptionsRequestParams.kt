package com.elvivik.socialcloud.sdk.infra.retrofit.request

/**
 * The paging options of a list request: the first page is asked with a [limit], each later page
 * with the [token] the previous answer gave.
 */
data class QueryOptionsRequestParams(
    val limit: Int? = null,
    val token: String? = null
)
