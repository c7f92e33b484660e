/*
 * Updates the single identity-provider token row by read, modify, write. currentOrNew yields the
 * stored row, or a new one under the default id. Each update method changes only its own fields,
 * and createOrReplace writes the whole row back. Fields set by the other method therefore survive,
 * as long as the two updates run one after the other.
 */
package com.syvavia.core.model.auth.idtoken

import com.syvavia.common.UniqueRepository
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject

class AuthIdTokenRepository @Inject constructor(
    private val database: AuthIdTokenDatabase
) : UniqueRepository<AuthIdToken>(database) {

    override fun objectClass() = AuthIdToken::class.java

    override fun arrayClass() = Array<AuthIdToken>::class.java

    fun current(): Maybe<AuthIdToken> = database.current()

    /**
     * Maybe.fromCallable builds the new token lazily, only when current() is empty.
     */
    private fun currentOrNew(): Maybe<AuthIdToken> = current().switchIfEmpty(Maybe.fromCallable { AuthIdToken() })

    /** Stores fresh tokens; a null nonce keeps the stored one. */
    fun update(idToken: String, idTokenExpiresIn: Long, nonce: String?, state: String, accessToken: String): Completable =
        currentOrNew().flatMapCompletable { token ->
            token.idToken = idToken
            token.idTokenExpiresIn = idTokenExpiresIn
            if (nonce != null) token.nonce = nonce
            token.state = state
            token.accessToken = accessToken
            createOrReplace(token)
        }

    /**
     * A null registrationToken overwrites the stored one with null.
     */
    fun updateRegistrationToken(registrationToken: String?, user: AuthUser): Completable =
        currentOrNew().flatMapCompletable { token ->
            token.registrationToken = registrationToken
            token.user = user
            createOrReplace(token)
        }
}
