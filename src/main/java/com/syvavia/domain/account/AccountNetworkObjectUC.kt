/*
 * Fetches one network record synchronously for a getter request and returns
 * Accounts.networkNotFound when the repository single fails.
 */
package com.syvavia.domain.account

import com.syvavia.Models.NetworkDB
import com.syvavia.data.account.repository.AccountRepository
import com.syvavia.realm.NetworkDBSingleGetter
import com.syvavia.util.realm.Accounts
import javax.inject.Inject

@Deprecated("Network object will be deprecated soon")
class AccountNetworkObjectUC @Inject constructor(
    private val repository: AccountRepository
) {
    fun execute(request: NetworkDBSingleGetter): NetworkDB {
        return repository.single(request)
            .onErrorReturnItem(Accounts.networkNotFound)
            .blockingGet()
    }
}
