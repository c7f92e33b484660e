/*
 * Local store of sign-in domain entries; all() streams the stored domains as one list.
 */
package com.syvavia.core.model.auth.domain

import com.syvavia.common.api.UniqueDatabase
import com.syvavia.core.model.auth.AuthDomain
import io.reactivex.Flowable

interface AuthDomainDatabase : UniqueDatabase<AuthDomain> {
    fun all(): Flowable<List<AuthDomain>>
}
