/*
 * Decides whether the current user has flagged this user by combining the server flag with a
 * cached local result. When the flag's hash differs from the last synced hash, isFlaggedByMe
 * starts a fire-and-forget check through UserRepository and saves the result and hash via
 * userFlagDao.
 */
package com.syvavia.ekosdk.internal.data.model

import com.syvavia.ekosdk.EkoFlag
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.internal.EkoLocalFlag
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.google.common.base.Objects
import com.google.gson.annotations.SerializedName
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

data class EkoUserFlag(
    val userId: String,
    @SerializedName("hashFlag")
    var flag: EkoFlag? = null,
    var localFlag: EkoLocalFlag? = null
) : EkoObject() {

    override fun getId(): String {
        return userId
    }

    fun isFlaggedByMe(): Boolean {
        val currentFlag = flag
        if (currentFlag != null) {
            val mightFlaggedByMe = currentFlag.mightFlaggedByMe()
            // Creates and keeps an empty local flag on first use, so the non-null assertion below
            // holds in this branch.
            val local = localFlag ?: EkoLocalFlag().apply { localFlag = this }
            //need to check from user
            if (mightFlaggedByMe && !Objects.equal(currentFlag.getHash(), local.getSyncedUpHash())) {
                // A refresh is started and not awaited, and its errors are swallowed by the empty
                // subscribe handlers.
                Single.just(userId)
                        .filter {
                            // The chain continues only when the flag reports expired for this
                            // user; otherwise nothing is fetched or saved.
                            currentFlag.expired(it)
                        }
                        .flatMapSingle {
                            UserRepository()
                                    .isFlaggedByMe(it)
                        }
                        .doOnSuccess {
                            local.isFlaggedByMe = it
                            local.setSyncedUpHash(currentFlag.getHash())
                            localFlag = local
                            UserDatabase.get()
                                    .userFlagDao()
                                    .update(this)
                        }
                        .subscribe({ }, { })
                // Returns true while the refresh is pending, before any result is known.
                return true
            }
            // The hash is already synced, so the cached answer is used, gated by mightFlaggedByMe.
            return (mightFlaggedByMe && localFlag!!.isFlaggedByMe)
        } else {
            if (localFlag != null) {
                // With no server flag, any stale local flag is dropped and the change is saved on
                // the io scheduler.
                Completable
                        .fromAction {
                            localFlag = null
                            UserDatabase.get()
                                    .userFlagDao()
                                    .update(this)
                        }
                        .subscribeOn(Schedulers.io())
                        .subscribe()
            }
            return false
        }
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other) && flag == (other as EkoUserFlag).flag && localFlag == other.localFlag
    }

    override fun hashCode(): Int {
        return Objects.hashCode(super.hashCode(), flag, localFlag)
    }
}
