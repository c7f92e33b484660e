/*
 * Sends the paged community category query to the server through the shared HTTP client.
 */
package com.elvivik.socialcloud.sdk.social.data.category

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryListDto
import io.reactivex.rxjava3.core.Single

internal class CategoryRemoteDataStore {
    fun queryCategories(
        sortBy: String? = null,
        isDeleted: Boolean? = null,
        options: QueryOptionsRequestParams
    ): Single<EkoCommunityCategoryListDto> {
        // The limit and token from the query options drive paging, while a null sortBy or
        // isDeleted is passed unchanged to the API call.
        return AmityHttpClient.get(CategoryApi::class).queryCategories(sortBy, isDeleted, options.limit, options.token)
    }
}
