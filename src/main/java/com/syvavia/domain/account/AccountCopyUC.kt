/*
 * Streams account records from the repository for a getter request and passes each one through
 * validated before it reaches subscribers.
 */
package com.syvavia.domain.account

import com.syvavia.Models.AccountDB
import com.syvavia.data.account.repository.AccountRepository
import com.syvavia.realm.AccountDBSingleGetter
import com.syvavia.thread_.model.Account
import io.reactivex.Flowable
import javax.inject.Inject

class AccountCopyUC @Inject constructor(
    private val repository: AccountRepository
) {
    fun execute(request: AccountDBSingleGetter): Flowable<AccountDB> {
        return repository.flowable(request)
            .map { accountDB -> validated(accountDB) }
    }

    private fun validated(accountDB: AccountDB): AccountDB {
        var account = accountDB
        // An invalid record is replaced by the shared Account.ERROR object instead of being passed
        // on.
        if (!accountDB.isValid)
            account = Account.ERROR
        return account
    }
}
