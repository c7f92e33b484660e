/*
 * Saves one server answer in dependency order. The whole chain fails at the first step that fails.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.EkoCommentDto
import com.syvavia.ekosdk.internal.api.dto.EkoCommentQueryDto
import io.reactivex.rxjava3.core.Completable
import org.joda.time.DateTime

/** Stores a comment answer: files and users, then the comments and their flags. */
internal class CommentQueryPersister : QueryPersister<EkoCommentQueryDto>() {

    /**
     * Top-level comments and their children are stored together as one list.
     */
    override fun persist(dto: EkoCommentQueryDto): Completable =
        FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users)))
            .andThen(persistComments(dto.comments + dto.commentChildren))

    fun persistComments(comments: List<EkoCommentDto>): Completable {
        // Each row expires two minutes after it is stored, so a save at 10:00 expires at 10:02.
        val expiresAt = DateTime.now().plusMinutes(CACHE_MINUTES)
        // Flags are saved only after the comments. In the flag map, comments without an id are
        // skipped, and a repeated id keeps its last flag, as toMap does.
        return CommentLocalDataStore().saveComments(CommentEntityMapper().map(comments).onEach { it.expiresAt = expiresAt })
            .andThen(
                CommentLocalDataStore().saveFlags(
                    comments.mapNotNull { dto -> dto.commentId?.let { it to dto.hashFlag } }.toMap()
                )
            )
    }

    companion object {
        const val CACHE_MINUTES = 2
    }
}
