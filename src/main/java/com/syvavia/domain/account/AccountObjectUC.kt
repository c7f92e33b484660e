/*
 * Fetches one account record synchronously for a getter request and returns Account.ERROR whenever
 * the repository single fails.
 */
package com.syvavia.domain.account

import com.syvavia.Models.AccountDB
import com.syvavia.data.account.repository.AccountRepository
import com.syvavia.realm.AccountDBSingleGetter
import com.syvavia.thread_.model.Account
import javax.inject.Inject

@Deprecated("Supports old/deprecated requests. For new features use UserCopyUC instead")
class AccountObjectUC @Inject constructor(
    private val repository: AccountRepository
) {
    fun execute(request: AccountDBSingleGetter): AccountDB {
        // The caller's thread blocks in blockingGet until the repository single completes.
        return repository.single(request).onErrorReturnItem(Account.ERROR).blockingGet()
    }

}
