/*
 * Saves one community answer as a sequence of Completables joined by andThen. Files, users and
 * categories are stored first. Communities follow, each stamped with an expiry, and memberships
 * come last. A step starts only after the previous one completes, and a failure stops the rest, so
 * communities from a failed answer are never stored.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.category.CategoryEntityMapper
import com.elvivik.socialcloud.sdk.social.data.category.CategoryLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipEntityMapper
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.CommunityListDto
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import io.reactivex.rxjava3.core.Completable
import org.joda.time.DateTime

/**
 * Stores a community answer: files, users and categories first, then the communities and the
 * memberships that reference them.
 */
internal class CommunityQueryPersister : QueryPersister<CommunityListQueryDto>() {

    /**
     * The query envelope is converted to the list form and stored by the overload below.
     */
    override fun persist(dto: CommunityListQueryDto): Completable = persist(dto.toListDto())

    /**
     * Each missing list in the answer is treated as empty, and empty lists reach save calls that
     * skip their DAO writes.
     */
    fun persist(dto: CommunityListDto): Completable {
        // Computed once per call, so every community in one answer shares the same expiry: stored
        // now, expiring two minutes later.
        val expiresAt = DateTime.now().plusMinutes(CACHE_MINUTES)
        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files ?: emptyList()))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users ?: emptyList())))
            .andThen(CategoryLocalDataStore().saveCategories(CategoryEntityMapper().map(dto.categories ?: emptyList())))
            .andThen(
                CommunityLocalDataStore().saveCommunities(
                    CommunityEntityMapper().map(dto.communities ?: emptyList()).onEach { it.expiresAt = expiresAt }
                )
            )
            .andThen(
                CommunityMembershipLocalDataStore().saveMemberships(
                    CommunityMembershipEntityMapper().map(dto.communityUsers ?: emptyList())
                )
            )
    }

    companion object {
        /**
         * Minutes added to the persist time to form each stored community's expiresAt.
         */
        const val CACHE_MINUTES = 2
    }
}
