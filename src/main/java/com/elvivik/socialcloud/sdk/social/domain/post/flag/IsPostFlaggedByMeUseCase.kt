package com.elvivik.socialcloud.sdk.social.domain.post.flag

import com.elvivik.socialcloud.sdk.social.data.post.PostLocalDataStore

/** Whether the logged-in user flagged the post, as far as the stored flag tells. */
class IsPostFlaggedByMeUseCase {

    fun execute(postId: String): Boolean = PostLocalDataStore().isFlaggedByMe(postId)
}
