/*
 * Pairs a comment's server flag hash with a cached local flag state to answer whether the current
 * user flagged the comment, refreshing a stale cache from the server in the background and saving
 * changes through the comment flag DAO.
 */
package com.syvavia.ekosdk.internal.data.model

import com.syvavia.ekosdk.EkoFlag
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.internal.EkoLocalFlag
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository
import com.google.common.base.Objects
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

data class EkoCommentFlagEntity(
        val commentId: String,
        @SerializedName("hashFlag")
        var flag: EkoFlag? = null,
        var localFlag: EkoLocalFlag? = null
) : EkoObject() {

    fun isFlaggedByMe(): Boolean {
        val flag = this.flag
        if (flag != null) {
            val might = flag.mightFlaggedByMe()
            // First use creates and keeps an empty local flag, so the hash comparison below has
            // something to read.
            val comment = localFlag ?: EkoLocalFlag().also { localFlag = it }

            // the local state is stale: refresh it from the server in the background
            if (might && (!Objects.equal(flag.getHash(), comment.getSyncedUpHash()))) {
                // The server is asked only if flag.expired(id) passes; its result field becomes
                // the cached answer, the hash is marked synced and the row updated. Errors are
                // swallowed.
                Single.just(commentId)
                        .filter { id: String? -> flag.expired(id) }
                        .flatMapSingle { commentIdValue: String? -> CommentRepository().isFlaggedByMe(commentIdValue) }
                        .doOnSuccess { jsonObject: JsonObject ->
                            val result = jsonObject["result"]
                            comment.setFlaggedByMe(result.getAsBoolean())
                            comment.setSyncedUpHash(flag.getHash())
                            localFlag = comment
                            UserDatabase.get().commentFlagDao().update(this)
                        }
                        .subscribe({ }, { })
                // Answers true while the refresh is still pending.
                return true
            }
            // Example: might true with cached false gives false; might false gives false whatever
            // the cache holds.
            return might && comment.isFlaggedByMe()

        } else {
            // With no server flag, a leftover local flag is cleared and saved on the io scheduler
            // while false returns at once.
            if (localFlag != null) {
                Completable.fromAction {
                    localFlag = null
                    UserDatabase.get().commentFlagDao().update(this)
                }.subscribeOn(Schedulers.io())
                        .subscribe()
            }
            return false
        }
    }

    override fun equals(o: Any?): Boolean {
        return super.equals(o)
                && Objects.equal(flag, (o as EkoCommentFlagEntity).flag)
                && Objects.equal(localFlag, o.localFlag)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(super.hashCode(), flag, localFlag)
    }

    override fun getId(): String {
        return commentId
    }
}
