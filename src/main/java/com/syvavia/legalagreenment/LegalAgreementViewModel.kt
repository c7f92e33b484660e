package com.syvavia.legalagreenment

import com.syvavia.data.legalagreement.repository.LegalAgreementRepository
import com.syvavia.data.legalagreement.repository.LegalAgreementRepositoryImpl
import com.syvavia.data.legalagreement.repository.datastore.local.LegalAgreementLocalDataStoreImpl
import com.syvavia.data.legalagreement.repository.datastore.remote.LegalAgreementRemoteDataStoreImpl
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The legal agreement screen's data: the agreement page for the user's language, fetching the
 * configuration again, and accepting.
 */
class LegalAgreementViewModel(
    private val repository: LegalAgreementRepository = LegalAgreementRepositoryImpl(
        LegalAgreementLocalDataStoreImpl(),
        LegalAgreementRemoteDataStoreImpl()
    )
) {

    /** The agreement page's address for the locale (results on the main thread). */
    fun getConfig(locale: Locale): Single<String> =
        repository.getUrl(locale)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun fetchConfig(): Completable =
        repository.fetchConfig().subscribeOn(Schedulers.io())

    fun accept(): Completable =
        repository.acceptAgreement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
