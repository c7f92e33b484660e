/*
 * Joins local and remote legal-agreement stores: the config fetch goes to the remote side, and URL
 * lookup and the enabled flag are read locally.
 */
package com.syvavia.data.legalagreement.repository

import com.syvavia.data.legalagreement.repository.datastore.local.LegalAgreementLocalDataStoreImpl
import com.syvavia.data.legalagreement.repository.datastore.remote.LegalAgreementRemoteDataStoreImpl

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Locale

class LegalAgreementRepositoryImpl(
        private val local: LegalAgreementLocalDataStoreImpl,
        private val remote: LegalAgreementRemoteDataStoreImpl)
    : LegalAgreementRepository {

    override fun fetchConfig(): Completable {
        return remote.fetchConfig()
    }

    override fun getUrl(locale: Locale): Single<String> {
        return local.getUrl(locale)
    }

    override fun isEnabled(): Boolean {
        return local.isEnabled()
    }

    /**
     * The local flag is set first, and the remote request starts only after that completes, so a
     * remote failure leaves the local flag already set.
     */
    override fun acceptAgreement(): Completable {
        return local.acceptAgreement()
                .andThen(remote.acceptAgreement())
    }

}
