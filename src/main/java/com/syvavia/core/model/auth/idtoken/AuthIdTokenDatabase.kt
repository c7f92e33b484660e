/*
 * Store of the single identity-provider token row; current() may complete empty.
 */
package com.syvavia.core.model.auth.idtoken

import com.syvavia.common.api.UniqueDatabase
import io.reactivex.Maybe

interface AuthIdTokenDatabase : UniqueDatabase<AuthIdToken> {
    fun current(): Maybe<AuthIdToken>
}
