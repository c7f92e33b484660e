/*
 * Store of the single multi-network account token; current() reads it, and count() streams how
 * many rows are stored.
 */
package com.syvavia.core.model.auth.token

import com.syvavia.common.api.UniqueDatabase
import com.syvavia.core.model.auth.AuthTokenMulti
import io.reactivex.Flowable
import io.reactivex.Single

interface AuthTokenMultiDatabase : UniqueDatabase<AuthTokenMulti> {
    fun current(): Single<AuthTokenMulti>

    fun count(): Flowable<Int>
}
