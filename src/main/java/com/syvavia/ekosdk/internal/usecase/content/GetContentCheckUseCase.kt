/*
 * Fetches the network's content-check settings and turns the server's answer into an
 * AmityContentCheck.
 */
package com.syvavia.ekosdk.internal.usecase.content

import com.elvivik.socialcloud.sdk.core.data.content.ContentCheckRemoteDataStore
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentCheck
import io.reactivex.rxjava3.core.Single

/** The network's content-check settings, from the server. */
class GetContentCheckUseCase {

    /**
     * Each field the server leaves null becomes false, or an empty list of allowed links, so a
     * missing setting reads as disabled.
     */
    fun execute(): Single<AmityContentCheck> =
        ContentCheckRemoteDataStore().fetchContentCheck().map { dto ->
            AmityContentCheck(
                isBlockWordEnabled = dto.isBlockWordEnabled ?: false,
                isLinkBlockingEnabled = dto.isLinkBlockingEnabled ?: false,
                allowedLinks = dto.allowedLinks ?: emptyList(),
                isImageModerationEnabled = dto.isImageModerationEnabled ?: false
            )
        }
}
