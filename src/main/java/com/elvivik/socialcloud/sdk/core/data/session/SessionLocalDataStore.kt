/*
 * Reads and writes local session state: the stored API key, account rows through the account DAO,
 * and the cached current user ID.
 */
package com.elvivik.socialcloud.sdk.core.data.session

import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import com.syvavia.ekosdk.internal.data.model.EkoAccountCache
import com.syvavia.ekosdk.internal.data.model.EkoApiKey

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

internal class SessionLocalDataStore {

    fun getApiKey(): Single<EkoApiKey> {
        return EkoDatabase.get().apiKeyDao().currentApiKeySingle
    }

    /**
     * Runs the DAO call at once on the calling thread, as logoutAccount and getCurrentAccount also
     * do.
     */
    fun activateAccount(userId: String): EkoAccount {
        return EkoDatabase.get().accountDao().activateAccount(userId)
    }

    fun updateAccount(account: EkoAccount): Completable {
        // The write is deferred until subscription and then runs on the IO scheduler.
        return Completable.fromAction {
            EkoDatabase.get().accountDao().updateAccount(account)
        }.subscribeOn(Schedulers.io())
    }

    fun logoutAccount(userId: String) {
        EkoDatabase.get().accountDao().logoutAccount(userId)
    }

    fun getActiveUserId() : String {
        // Throws if no user ID is cached.
        return EkoAccountCache.getMyUserId().get()!!
    }

    fun getCurrentAccount() : EkoAccount? {
        return EkoDatabase.get().accountDao().currentAccountNow
    }

}
