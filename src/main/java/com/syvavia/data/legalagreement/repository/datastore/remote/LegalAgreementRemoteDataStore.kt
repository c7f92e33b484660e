/*
 * Declares the server calls that fetch the agreement config and record acceptance.
 */
package com.syvavia.data.legalagreement.repository.datastore.remote

import io.reactivex.Completable

interface LegalAgreementRemoteDataStore {

    fun fetchConfig(): Completable

    fun acceptAgreement(): Completable
}
