/*
 * Fetches the content-check list by getting an AmityContentCheckApi from AmityHttpClient and
 * returning the Single from getContentCheck unchanged.
 */
package com.elvivik.socialcloud.sdk.core.data.content

import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.ContentCheckListDto

import io.reactivex.rxjava3.core.Single

class ContentCheckRemoteDataStore {
    fun fetchContentCheck(): Single<ContentCheckListDto> {
        return AmityHttpClient.get(AmityContentCheckApi::class).getContentCheck()
    }
}
