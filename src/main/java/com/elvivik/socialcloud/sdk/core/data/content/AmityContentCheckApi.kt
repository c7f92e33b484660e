/*
 * Declares, for Retrofit, one GET with no parameters that returns the network's content-check
 * settings as a Single.
 */
package com.elvivik.socialcloud.sdk.core.data.content

import com.syvavia.ekosdk.internal.api.dto.ContentCheckListDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/** The network's content-check settings endpoint. */
interface AmityContentCheckApi {

    @GET("api/v3/network-settings/content-check")
    fun getContentCheck(): Single<ContentCheckListDto>
}
