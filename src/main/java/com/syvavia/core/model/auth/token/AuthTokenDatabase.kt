package com.syvavia.core.model.auth.token

import com.syvavia.common.api.UniqueDatabase
import com.syvavia.core.model.auth.AuthToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface AuthTokenDatabase : UniqueDatabase<AuthToken> {
    /** The stored token; an error when nobody is signed in. */
    fun current(): Single<AuthToken>

    /** Number of stored tokens, again after each change (0 once signed out). */
    fun count(): Flowable<Int>

    /** Keeps the refresh token, so the next request exchanges it for a new access token. */
    fun clearAccessToken(): Completable
}
