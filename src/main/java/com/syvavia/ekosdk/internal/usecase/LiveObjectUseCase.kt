package com.syvavia.ekosdk.internal.usecase

import com.elvivik.socialcloud.sdk.core.data.tombstone.TombstoneRepository
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.syvavia.ekosdk.AmityObjectRepository
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.internal.TombstoneModelType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A live object: the object (fetched from the server when the stored copy is missing or stale)
 * and then every change of its stored copy. An object the server no longer has fails with
 * ITEM_NOT_FOUND and is remembered as deleted (a tombstone).
 */
abstract class LiveObjectUseCase<ENTITY : EkoObject, MODEL : Any> {

    abstract fun createRepository(): AmityObjectRepository<ENTITY, MODEL>

    abstract fun tombstoneModelType(): TombstoneModelType

    /** The model with what it references filled in, or null to hand it out as it is. */
    abstract fun composeModel(model: MODEL): MODEL?

    fun execute(objectId: String): Flowable<MODEL> {
        val repository = createRepository()
        return Flowable.defer {
            val tombstoneError = TombstoneRepository().getTombstoneError(objectId, tombstoneModelType())
            if (tombstoneError != null) {
                Flowable.error(AmityException.create("The object was deleted", errorCode = tombstoneError))
            } else {
                repository.obtain(objectId)
                    .ignoreElement()
                    .onErrorResumeNext { error ->
                        val cause = error.cause ?: error
                        if (AmityError.from(cause) == AmityError.ITEM_NOT_FOUND) {
                            TombstoneRepository()
                                .saveTombstone(objectId, tombstoneModelType(), AmityError.ITEM_NOT_FOUND)
                                .andThen(Completable.error(cause))
                        } else {
                            Completable.error(error)
                        }
                    }
                    .andThen(repository.observe(objectId))
                    .map { composeModel(it) ?: it }
            }
        }.subscribeOn(Schedulers.io())
    }
}
