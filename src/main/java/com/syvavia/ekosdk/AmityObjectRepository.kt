/*
 * Base class for repositories that serve one object by id from a local cache and refresh it from
 * the server when needed. Subclasses supply cache reads, a fetch-and-store step and a mapper to
 * the public model. observe streams mapped cache updates. obtain returns one value: an unexpired
 * cached entity if there is one, and otherwise the result of fetching, saving and reading the
 * cache again.
 */
package com.syvavia.ekosdk

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.exception.EntityExpiredException
import com.elvivik.socialcloud.sdk.core.exception.EntityNotFoundException
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class AmityObjectRepository<Entity : EkoObject, PublicModel : Any> {

    companion object {
        const val DEFAULT_PAGE_SIZE = 15
    }

    abstract fun observeFromCache(objectId: String): Flowable<Entity>

    abstract fun queryFromCache(objectId: String): Entity?

    abstract fun fetchAndSave(objectId: String): Completable

    abstract fun mapper(): ModelMapper<Entity, PublicModel>

    open fun observe(objectId: String): Flowable<PublicModel> {
        return observeFromCache(objectId)
            .map {
                mapper().map(it)
            }
    }

    open fun obtain(objectId: String): Single<PublicModel> {

        // The callable runs the cache query at subscription time, and a missing entity becomes
        // EntityNotFoundException, which the fallback below treats as a cache miss.
        val queryFromCacheSingle = Single.fromCallable {
            AmityLog.tag("OTP2").e("query cached data")
            queryFromCache(objectId) ?: throw EntityNotFoundException
        }

        return queryFromCacheSingle
            .subscribeOn(Schedulers.io())
            .flatMap {
                val expiresAt = it.expiresAt
                // A null expiresAt counts as expired, so entities without an expiry are fetched
                // again on every call.
                if (expiresAt != null && expiresAt.isAfterNow) {
                    AmityLog.tag("OTP2").e("return cached data")
                    Single.just(it)
                } else {
                    Single.error(EntityExpiredException)
                }
            }
            .onErrorResumeNext { throwable ->
                AmityLog.tag("OTP2").e(throwable.message.toString())
                // Only the two cache-miss singletons, compared by equality, start a fetch; any
                // other error from the cache path passes through unchanged.
                if (throwable == EntityNotFoundException || throwable == EntityExpiredException) {
                    AmityLog.tag("OTP2").e("fetching object from server")

                    // Any failure in the fetch or in the second cache read, including not finding
                    // the entity again, is wrapped as an UNKNOWN AmityException.
                    val singleWrapper = fetchAndSave(objectId)
                        .andThen(Single.defer {
                            // read the cache again, which now holds the fetched object
                            queryFromCacheSingle
                        })
                        .onErrorResumeNext { exception ->
                            Single.error(AmityException.create("unknown error", exception, AmityError.UNKNOWN))
                        }

                    singleWrapper
                } else {
                    Single.error(throwable)
                }
            }
            .map {
                // The mapper runs once, whichever path supplied the entity.
                mapper().map(it)
            }
    }

}
