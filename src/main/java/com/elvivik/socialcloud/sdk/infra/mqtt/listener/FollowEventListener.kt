/*
 * Stores follow events in three steps on io: the payload's files, then its users, then the follow
 * relations. A failing step skips the later ones and is only logged.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.api.dto.EkoFollowListDto
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoFollowEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/** Base of the follow event listeners: the relations and their users are stored. */
abstract class FollowEventListener : MqttEventListener<EkoFollowListDto>() {

    override fun getType() = EkoFollowListDto::class

    /**
     * A payload with no follows is dropped whole, files and users included.
     */
    override fun shouldProcessEvent(dto: EkoFollowListDto): Boolean = dto.follows.isNotEmpty()

    override fun processEvent(dto: EkoFollowListDto) {
        // Each andThen starts its save only after the previous one completes.
        FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users)))
            .andThen(Completable.fromAction {
                // Relations missing from or to are skipped; for example, three follows with one
                // lacking to saves two.
                val follows = dto.follows.mapNotNull { follow ->
                    val from = follow.from ?: return@mapNotNull null
                    val to = follow.to ?: return@mapNotNull null
                    // A missing status is stored as "none".
                    EkoFollowEntity(from, to, follow.status ?: "none").apply {
                        createdAt = follow.createdAt
                        updatedAt = follow.updatedAt
                    }
                }
                // Skips the DAO call when every relation was dropped.
                if (follows.isNotEmpty()) {
                    UserDatabase.get().followDao().save(follows)
                }
            })
            .subscribeOn(Schedulers.io())
            .subscribe({}, { AmityLog.e(it) })
    }
}
