package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import io.reactivex.rxjava3.core.Completable
import org.joda.time.DateTime

/**
 * Stores the users of a server answer, with their files (avatars) first. A stored user counts as
 * fresh for [CACHE_MINUTES] minutes.
 */
internal class UserQueryPersister : QueryPersister<EkoUserListDto>() {

    override fun persist(dto: EkoUserListDto): Completable {
        val expiresAt = DateTime.now().plusMinutes(CACHE_MINUTES)
        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users).onEach { it.expiresAt = expiresAt }))
    }

    companion object {
        const val CACHE_MINUTES = 2
    }
}
