package com.elvivik.socialcloud.sdk.core.data.tombstone

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.TombstoneEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.DateTime

/**
 * The objects the server no longer has: a live object of a tombstoned id fails at once with the
 * stored error instead of asking the server again, until the tombstone is [LIFETIME_MINUTES] old.
 */
internal class TombstoneRepository {

    fun saveTombstone(objectId: String, modelType: TombstoneModelType, error: AmityError): Completable =
        Completable.fromAction {
            UserDatabase.get().tombstoneDao().insert(TombstoneEntity().apply {
                this.objectId = objectId
                this.modelType = modelType.apiKey
                this.errorCode = error.code
                createdAt = DateTime.now()
                expiresAt = DateTime.now().plusMinutes(LIFETIME_MINUTES)
            })
        }.subscribeOn(Schedulers.io())

    /** The error of the object's live tombstone, null when it has none. */
    fun getTombstoneError(objectId: String, modelType: TombstoneModelType): AmityError? {
        val tombstone = UserDatabase.get().tombstoneDao().getByIdNow("${modelType.apiKey}/$objectId")
        return tombstone
            ?.takeIf { it.expiresAt?.isAfterNow == true }
            ?.let { AmityError.from(it.errorCode) }
    }

    companion object {
        const val LIFETIME_MINUTES = 30
    }
}
