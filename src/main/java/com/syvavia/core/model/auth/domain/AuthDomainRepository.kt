package com.syvavia.core.model.auth.domain

import com.syvavia.common.UniqueRepository
import com.syvavia.core.model.auth.AuthDomain
import io.reactivex.Flowable
import javax.inject.Inject

class AuthDomainRepository @Inject constructor(
    private val database: AuthDomainDatabase
) : UniqueRepository<AuthDomain>(database) {

    override fun objectClass() = AuthDomain::class.java

    override fun arrayClass() = Array<AuthDomain>::class.java

    /** Domain entries are keyed by "id" in the start-up configuration, as the regions are. */
    override fun jsonPrimaryKey(): String = "id"

    fun allFlowable(): Flowable<List<AuthDomain>> = database.all()
}
