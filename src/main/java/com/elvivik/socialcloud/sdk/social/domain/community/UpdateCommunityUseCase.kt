/*
 * Builds a partial update body and sends it through CommunityRepository.updateCommunity, with the
 * community id as a separate argument, returning the updated community.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

/** Updates the given fields of a community; absent ones keep their value. */
internal class UpdateCommunityUseCase {

    fun execute(
        communityId: String,
        displayName: String?,
        description: String?,
        categoryIds: List<String>?,
        isPublic: Boolean?,
        metaData: JsonObject?,
        avatarFileId: String?,
        needApprovalOnPostCreation: Boolean?,
        onlyAdminCanPost: Boolean?
    ): Single<AmityCommunity> {
        // Unlike creation, every field is optional. With all arguments null the body is {}, which
        // is still sent. An empty categoryIds list sends [], while null leaves the field out.
        val body = JsonObject().apply {
            displayName?.let { addProperty("displayName", it) }
            description?.let { addProperty("description", it) }
            categoryIds?.let { add("categoryIds", it.toJsonArray()) }
            isPublic?.let { addProperty("isPublic", it) }
            metaData?.let { add("metadata", it) }
            avatarFileId?.let { addProperty("avatarFileId", it) }
            needApprovalOnPostCreation?.let { addProperty("needApprovalOnPostCreation", it) }
            onlyAdminCanPost?.let { addProperty("onlyAdminCanPost", it) }
        }
        return CommunityRepository().updateCommunity(communityId, body)
    }
}
