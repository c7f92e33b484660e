/*
 * Resolves the knowledge-management URL from the active region's config. If the region lookup or
 * the mapping step fails, it returns the caller's default URL instead.
 */
package com.syvavia.core.domain.knowledgemanagement

import com.syvavia.core.domain.auth.AuthDomain

import io.reactivex.Single

import javax.inject.Inject

class KnowledgeManagementAddress @Inject constructor(
    private val authDomain: AuthDomain
) {

    fun execute(defaultKMUrl: String): Single<String> {
        return authDomain
            .regionRepository
            .activeSingle()
            .map { it.requireConfig().requireKm() }
            .onErrorReturnItem(defaultKMUrl)
    }
}
