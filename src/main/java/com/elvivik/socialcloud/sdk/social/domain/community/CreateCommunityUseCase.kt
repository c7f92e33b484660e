/*
 * Builds the JSON body of a create request from the arguments and hands it to
 * CommunityRepository.createCommunity, returning the community it emits. Only displayName is
 * always present; every other field is added only when non-null.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

/** Creates a community; absent options are left out of the request. */
internal class CreateCommunityUseCase {

    fun execute(
        displayName: String,
        description: String?,
        categoryIds: List<String>?,
        isPublic: Boolean?,
        metaData: JsonObject?,
        userIds: List<String>?,
        avatarFileId: String?,
        needApprovalOnPostCreation: Boolean?,
        onlyAdminCanPost: Boolean?
    ): Single<AmityCommunity> {
        val body = JsonObject().apply {
            addProperty("displayName", displayName)
            description?.let { addProperty("description", it) }
            categoryIds?.let { add("categoryIds", it.toJsonArray()) }
            isPublic?.let { addProperty("isPublic", it) }
            // The parameter metaData is sent under the key "metadata".
            metaData?.let { add("metadata", it) }
            userIds?.let { add("userIds", it.toJsonArray()) }
            avatarFileId?.let { addProperty("avatarFileId", it) }
            needApprovalOnPostCreation?.let { addProperty("needApprovalOnPostCreation", it) }
            onlyAdminCanPost?.let { addProperty("onlyAdminCanPost", it) }
        }
        return CommunityRepository().createCommunity(body)
    }
}

/**
 * Copies the strings into a new array in order; for example, ["a", "b"] gives ["a", "b"]. An empty
 * list yields [] and is still sent, while a null list leaves the field out. UpdateCommunityUseCase
 * uses it too.
 */
internal fun List<String>.toJsonArray(): JsonArray = JsonArray().also { array -> forEach { array.add(it) } }
