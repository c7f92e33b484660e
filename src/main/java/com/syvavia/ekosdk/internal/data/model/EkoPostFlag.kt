/*
 * Pairs a post's server flag with a cached local result and answers whether the current user
 * flagged the post. A hash that differs from the last synced one triggers a PostRepository check
 * and an immediate true. A matching hash returns the cached answer, and an absent server flag
 * clears the cache in the background.
 */
package com.syvavia.ekosdk.internal.data.model

import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.syvavia.ekosdk.EkoFlag
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.internal.EkoLocalFlag
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.google.common.base.Objects
import com.google.gson.annotations.SerializedName
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class EkoPostFlag(
    val postId: String,
    @SerializedName("hashFlag") var flag: EkoFlag? = null,
    var localFlag: EkoLocalFlag? = null
) : EkoObject() {

    override fun getId(): String {
        return postId
    }


    fun isFlaggedByMe(): Boolean {
        flag?.run {
            var mightFlagged = mightFlaggedByMe()
            val currentLocalFlag = localFlag
                ?: EkoLocalFlag().also { localFlag = it }

            // Example: the hash changed since the last sync and mightFlaggedByMe is true, so a
            // request is sent and true is returned now; the reply's "result" boolean is later
            // saved with the new hash in the post flag table.
            if (mightFlagged && !Objects.equal(hash, currentLocalFlag.syncedUpHash)) {
                Single.just(postId)
                    .filter { expired(it) }
                    .flatMapSingle { PostRepository().isFlaggedByMe(it) }
                    .doOnSuccess { response ->
                        currentLocalFlag.isFlaggedByMe = response["result"].asBoolean
                        currentLocalFlag.syncedUpHash = hash
                        localFlag = currentLocalFlag
                        UserDatabase.get().postFlagDao().update(this@EkoPostFlag)
                    }.subscribe({ }, { })

                return true
            }

            if (mightFlagged && currentLocalFlag.isFlaggedByMe) {
                return true
            }
        } ?: run {
            // no remote flag any more: drop the cached local flag state
            localFlag?.run {
                // Clearing and the table update run together on the io scheduler, so the database
                // write stays off the caller's thread.
                Completable.fromAction {
                    localFlag = null
                    UserDatabase.get().postFlagDao().update(this@EkoPostFlag)
                }.subscribeOn(Schedulers.io())
                    .subscribe()
            }
        }

        return false
    }

    override fun equals(other: Any?): Boolean {
        return if (super.equals(other)) {
            this.flag == (other as EkoPostFlag).flag
                && this.localFlag == other.localFlag
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return Objects.hashCode(
            super.hashCode(),
            flag,
            localFlag
        )
    }
}
