/*
 * Declares the local side of the legal agreement: its url per Locale, whether it is enabled, and
 * recording acceptance.
 */
package com.syvavia.data.legalagreement.repository.datastore.local

import io.reactivex.Completable
import io.reactivex.Single
import java.util.Locale

interface LegalAgreementLocalDataStore {

    fun getUrl(locale: Locale): Single<String>

    fun isEnabled(): Boolean

    fun acceptAgreement(): Completable
}
