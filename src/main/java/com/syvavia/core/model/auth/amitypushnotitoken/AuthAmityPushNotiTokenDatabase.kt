package com.syvavia.core.model.auth.amitypushnotitoken

import com.syvavia.common.api.UniqueDatabase
import io.reactivex.Maybe

interface AuthAmityPushNotiTokenDatabase : UniqueDatabase<AuthAmityPushNotiToken> {
    /** The stored token; empty when none has been fetched. */
    fun currentAmityPushNotiToken(): Maybe<AuthAmityPushNotiToken>
}
