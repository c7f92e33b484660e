package com.elvivik.socialcloud.sdk.api.social

import com.elvivik.socialcloud.sdk.api.social.community.AmityCommunityRepository

/** Entry point of the SDK's social features (communities and their feeds). */
object AmitySocialClient {

    @JvmStatic
    fun newCommunityRepository(): AmityCommunityRepository = AmityCommunityRepository()
}
