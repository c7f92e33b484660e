package com.syvavia.core.model.auth.rnrtoken

import com.syvavia.common.api.UniqueDatabase
import io.reactivex.Maybe

interface AuthRnRTokenDatabase : UniqueDatabase<AuthRnRToken> {
    /** The stored token; empty when none has been fetched. */
    fun currentRnRToken(): Maybe<AuthRnRToken>
}
