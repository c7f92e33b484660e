package com.elvivik.socialcloud.sdk.chat.data.message.flag

import com.syvavia.ekosdk.EkoFlag
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoMessageFlag
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The stored flag rows of messages (whether the user reported them). */
internal class MessageFlagLocalDataStore {

    /** A row for a new message, which nobody reported yet. */
    fun createFlag(messageId: String): Completable = Completable.fromAction {
        UserDatabase.get().messageFlagDao().insert(EkoMessageFlag(messageId))
    }.subscribeOn(Schedulers.io())

    /** Stores the flag hashes of the messages, keeping each one's local flag state. */
    fun saveFlags(flags: Map<String, EkoFlag?>): Completable = Completable.fromAction {
        if (flags.isEmpty()) return@fromAction
        val dao = UserDatabase.get().messageFlagDao()
        dao.save(flags.map { (messageId, flag) -> EkoMessageFlag(messageId, flag, dao.getByIdNow(messageId)?.localFlag) })
    }.subscribeOn(Schedulers.io())

    fun getFlag(messageId: String): EkoMessageFlag? = UserDatabase.get().messageFlagDao().getByIdNow(messageId)
}
