/*
 * Talks to the server for the legal agreement: it refreshes config by fetching and then activating
 * it, and it sends the acceptance request.
 */
package com.syvavia.data.legalagreement.repository.datastore.remote

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.config.EkoConfig

import io.reactivex.Completable

class LegalAgreementRemoteDataStoreImpl : LegalAgreementRemoteDataStore {

    override fun fetchConfig(): Completable {
        val config = EkoConfig().manage()

        return config.fetch()
                .andThen(config.activate())
    }

    override fun acceptAgreement(): Completable {
        // The reply's value is dropped; only success or failure reaches the caller.
        return RxEkoStream.send(UserRequestAction.ACCEPT_LEGAL_AGREEMENT)
                .ignoreElement()
    }
}
