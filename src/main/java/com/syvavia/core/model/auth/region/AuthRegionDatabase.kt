package com.syvavia.core.model.auth.region

import com.syvavia.common.api.UniqueDatabase
import com.syvavia.core.model.auth.AuthRegion
import io.reactivex.Flowable
import io.reactivex.Single

interface AuthRegionDatabase : UniqueDatabase<AuthRegion> {
    /** The region marked active; an error when none is. */
    fun active(): Single<AuthRegion>

    /** All regions, in start-up configuration order, again after each change. */
    fun all(): Flowable<List<AuthRegion>>
}
