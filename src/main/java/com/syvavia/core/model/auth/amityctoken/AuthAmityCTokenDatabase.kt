package com.syvavia.core.model.auth.amityctoken

import com.syvavia.common.api.UniqueDatabase
import io.reactivex.Maybe

interface AuthAmityCTokenDatabase : UniqueDatabase<AuthAmityCToken> {
    /** The stored token; empty when none has been fetched. */
    fun currentAmityCToken(): Maybe<AuthAmityCToken>
}
