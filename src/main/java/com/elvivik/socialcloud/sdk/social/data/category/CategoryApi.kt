/*
 * Declares the Retrofit call that lists community categories a page at a time.
 */
package com.elvivik.socialcloud.sdk.social.data.category

import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryListDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** The server's community category endpoints. */
interface CategoryApi {

    /**
     * The limit and token travel as options[limit] and options[token]. Retrofit leaves out any
     * query value passed as null.
     */
    @GET("api/v3/community-categories")
    fun queryCategories(
        @Query("sortBy") sortBy: String?,
        @Query("isDeleted") isDeleted: Boolean?,
        @Query("options[limit]") limit: Int?,
        @Query("options[token]") token: String?
    ): Single<EkoCommunityCategoryListDto>
}
