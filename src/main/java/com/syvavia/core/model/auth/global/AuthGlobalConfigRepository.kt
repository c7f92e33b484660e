/*
 * Keeps the single start-up sign-in configuration row. objectClass and arrayClass drive the
 * UniqueRepository base's parsing, and currentFlowable passes on the database stream unchanged.
 */
package com.syvavia.core.model.auth.global

import com.syvavia.common.UniqueRepository
import com.syvavia.core.model.auth.AuthGlobalConfig
import io.reactivex.Flowable
import javax.inject.Inject

class AuthGlobalConfigRepository @Inject constructor(
    private val database: AuthGlobalConfigDatabase
) : UniqueRepository<AuthGlobalConfig>(database) {

    override fun objectClass() = AuthGlobalConfig::class.java

    override fun arrayClass() = Array<AuthGlobalConfig>::class.java

    fun currentFlowable(): Flowable<AuthGlobalConfig> = database.current()
}
