/*
 * Replaces the stored account: clear must complete before createOrUpdate writes the JSON, and an
 * error from clear skips the write.
 */
package com.syvavia.core.domain.account

import io.reactivex.Completable

import javax.inject.Inject

import org.json.JSONObject

class AccountSave @Inject
constructor(private val accountDomain: AccountDomain) {

    fun execute(json: JSONObject): Completable {
        return accountDomain.repository.clear()
                .andThen(accountDomain.repository.createOrUpdate(json))
    }
}
