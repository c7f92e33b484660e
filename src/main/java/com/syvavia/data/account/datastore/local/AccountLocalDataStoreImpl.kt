/*
 * Adapts Realm getter requests to Rx types. Both single overloads run the request's get lazily on
 * subscription. flowable streams an account from a Realm instance that it opens itself.
 */
package com.syvavia.data.account.datastore.local

import com.syvavia.App.RealmLogger
import com.syvavia.Models.AccountDB
import com.syvavia.Models.NetworkDB
import com.syvavia.realm.AccountDBSingleGetter
import com.syvavia.realm.NetworkDBSingleGetter
import io.reactivex.Flowable
import io.reactivex.Single

class AccountLocalDataStoreImpl : AccountLocalDataStore {
    override fun single(request: NetworkDBSingleGetter): Single<NetworkDB> {
        // get runs again on the subscribing thread each time this Single is subscribed.
        return Single.fromCallable { request.get() }
    }

    override fun single(request: AccountDBSingleGetter): Single<AccountDB> {
        return Single.fromCallable { request.get() }
    }

    override fun flowable(request: AccountDBSingleGetter): Flowable<AccountDB> {
        // The Realm opened here closes when the stream completes, errors or is disposed.
        val realm = RealmLogger.getInstance()
        // Only objects that have finished loading and are still valid pass through the filter.
        return request.getAsync(realm)
            .filter { it.isLoaded && it.isValid }
            .doFinally { realm.close() }
    }
}
