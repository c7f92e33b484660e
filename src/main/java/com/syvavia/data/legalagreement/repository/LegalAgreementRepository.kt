package com.syvavia.data.legalagreement.repository

import io.reactivex.Completable
import io.reactivex.Single
import java.util.Locale

/**
 * The legal agreement the user accepts after signing in: whether it is asked for, where it is
 * read (per language), and its acceptance.
 */
interface LegalAgreementRepository {

    fun fetchConfig(): Completable

    fun getUrl(locale: Locale): Single<String>

    fun isEnabled(): Boolean

    fun acceptAgreement(): Completable
}
