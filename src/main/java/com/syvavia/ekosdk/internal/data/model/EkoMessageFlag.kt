/*
 * Holds a message's server flag beside a locally cached flag result and answers whether the
 * current user flagged the message. If the flag's hash differs from the last synced one,
 * isFlaggedByMe starts a background MessageRepository check and returns true at once. The callback
 * then stores the answer and hash and updates the message flag table. A matching hash returns the
 * cached answer, and an absent server flag clears the cache on the io scheduler.
 */
package com.syvavia.ekosdk.internal.data.model

import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.syvavia.ekosdk.EkoFlag
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.internal.EkoLocalFlag
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.google.common.base.Objects
import com.google.gson.annotations.SerializedName
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

data class EkoMessageFlag(
        val messageId: String,
        @SerializedName("hashFlag") var flag: EkoFlag? = null,
        var localFlag: EkoLocalFlag? = null
) : EkoObject() {

    override fun getId(): String {
        return messageId
    }


    fun isFlaggedByMe(): Boolean {
        flag?.run {
            var mightFlagged = mightFlaggedByMe()
            // The cached flag is created and attached on first use, so the callback below has an
            // object to fill in.
            val currentLocalFlag = localFlag
                    ?: EkoLocalFlag().also { localFlag = it }

            if (mightFlagged && !Objects.equal(hash, currentLocalFlag.syncedUpHash)) {
                // The lookup runs only when expired(messageId) is true, so an unexpired id leaves
                // the cached answer untouched while this call still reports true.
                Single.just(messageId)
                        .filter { expired(it) }
                        .flatMapSingle { MessageRepository().isFlaggedByMe(it) }
                        .doOnSuccess { isFlaggedByMe ->
                            currentLocalFlag.isFlaggedByMe = isFlaggedByMe
                            currentLocalFlag.syncedUpHash = hash
                            localFlag = currentLocalFlag
                            UserDatabase.get().messageFlagDao().update(this@EkoMessageFlag)
                        }.doOnError {}
                        .subscribe({}, {})

                return true
            }

            if (mightFlagged && currentLocalFlag.isFlaggedByMe) {
                return true
            }
        } ?: run {
            // no remote flag any more: drop the cached local flag state
            localFlag?.run {
                Completable.fromAction {
                    localFlag = null
                    UserDatabase.get().messageFlagDao().update(this@EkoMessageFlag)
                }.subscribeOn(Schedulers.io())
                        .doOnError { }
                        .subscribe()
            }
        }

        return false
    }

    override fun equals(other: Any?): Boolean {
        return if (super.equals(other)) {
            // Flag state is added to the base equality, and hashCode mixes the same two fields so
            // equal objects hash alike.
            this.flag == (other as EkoMessageFlag).flag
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

    override fun toString(): String {
        return "EkoMessageFlag(messageId=$messageId, flag=$flag, localFlag=$localFlag)"
    }
}
