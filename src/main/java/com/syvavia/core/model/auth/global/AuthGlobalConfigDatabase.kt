package com.syvavia.core.model.auth.global

import com.syvavia.common.api.UniqueDatabase
import com.syvavia.core.model.auth.AuthGlobalConfig
import io.reactivex.Flowable

interface AuthGlobalConfigDatabase : UniqueDatabase<AuthGlobalConfig> {
    /** The stored configuration, again after each change; nothing until one is stored. */
    fun current(): Flowable<AuthGlobalConfig>
}
