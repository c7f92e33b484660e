/*
 * Declares the account reads that callers depend on: one-shot reads of the network row and the
 * account row, and a stream of the account row.
 */
package com.syvavia.data.account.repository

import com.syvavia.Models.AccountDB
import com.syvavia.Models.NetworkDB
import com.syvavia.realm.AccountDBSingleGetter
import com.syvavia.realm.NetworkDBSingleGetter
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The signed-in account and its network.
 */
interface AccountRepository {

    fun single(request: NetworkDBSingleGetter): Single<NetworkDB>

    /**
     * The overloads differ only by the getter type, so the compiler picks one from the request's
     * static type.
     */
    fun single(request: AccountDBSingleGetter): Single<AccountDB>

    fun flowable(request: AccountDBSingleGetter): Flowable<AccountDB>
}
