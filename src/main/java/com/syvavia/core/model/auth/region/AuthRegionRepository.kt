package com.syvavia.core.model.auth.region

import com.syvavia.common.UniqueRepository
import com.syvavia.core.model.auth.AuthRegion
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject

class AuthRegionRepository @Inject constructor(
    private val database: AuthRegionDatabase
) : UniqueRepository<AuthRegion>(database) {

    override fun objectClass() = AuthRegion::class.java

    override fun arrayClass() = Array<AuthRegion>::class.java

    /** Region entries are keyed by "id" in the start-up configuration. */
    override fun jsonPrimaryKey(): String = "id"

    fun activeSingle(): Single<AuthRegion> = database.active()

    fun allFlowable(): Flowable<List<AuthRegion>> = database.all()

    /** Marks the given region active and every other one inactive. */
    fun activate(region: AuthRegion): Completable =
        database.all().firstOrError().flatMapCompletable { regions ->
            regions.forEach { it.active = it._id == region._id }
            createOrReplace(regions)
        }
}
