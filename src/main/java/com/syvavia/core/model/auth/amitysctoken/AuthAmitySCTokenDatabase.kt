package com.syvavia.core.model.auth.amitysctoken

import com.syvavia.common.api.UniqueDatabase
import io.reactivex.Maybe

interface AuthAmitySCTokenDatabase : UniqueDatabase<AuthAmitySCToken> {
    /** The stored token; empty when none has been fetched. */
    fun currentAmitySCToken(): Maybe<AuthAmitySCToken>
}
