/*
 * Implements the account repository by handing each read to the local store with the same getter
 * and no mapping. Emissions and errors reach callers just as the local store produces them.
 */
package com.syvavia.data.account.repository

import com.syvavia.Models.AccountDB
import com.syvavia.Models.NetworkDB
import com.syvavia.data.account.datastore.local.AccountLocalDataStore
import com.syvavia.data.account.datastore.remote.AccountRemoteDataStore
import com.syvavia.realm.AccountDBSingleGetter
import com.syvavia.realm.NetworkDBSingleGetter
import io.reactivex.Flowable
import io.reactivex.Single

class AccountRepositoryImpl(
    private val localDataStore: AccountLocalDataStore,
    @Suppress("unused") private val remoteDataStore: AccountRemoteDataStore
) : AccountRepository {

    /**
     * This is the NetworkDB overload; the one below answers AccountDB for an
     * AccountDBSingleGetter.
     */
    override fun single(request: NetworkDBSingleGetter): Single<NetworkDB> = localDataStore.single(request)

    override fun single(request: AccountDBSingleGetter): Single<AccountDB> = localDataStore.single(request)

    /**
     * Nothing here filters, caches or retries the stream. It ends or fails when the local store's
     * stream does.
     */
    override fun flowable(request: AccountDBSingleGetter): Flowable<AccountDB> = localDataStore.flowable(request)
}
