/*
 * Reads the login feature config for the legal-agreement URL and enabled flag, and stores
 * acceptance as a shared preference.
 */
package com.syvavia.data.legalagreement.repository.datastore.local

import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.config.model.custom.LoginConfig
import com.syvavia.data.preferences.EkoSharedPreferences
import com.google.common.collect.FluentIterable
import com.google.gson.JsonObject

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Arrays
import java.util.Locale

class LegalAgreementLocalDataStoreImpl : LegalAgreementLocalDataStore {

    /**
     * Picks a URL by the locale's language code and falls back to the code of Locale.US. For an
     * fr_CA locale it tries key "fr", then "en"; if neither exists, the Single errors with a
     * message listing the keys present.
     */
    override fun getUrl(locale: Locale): Single<String> {
        val defaultLocale = Locale.US
        val config = EkoConfig().getFeatureConfig(EkoFeature.LOGIN, LoginConfig::class.java)
        // A missing urls object is treated as empty, which sends the lookup straight to the error
        // branch.
        val urls = config.urls ?: JsonObject()

        return when {
            urls.has(locale.language)
            -> Single.just(urls.get(locale.language).asString)
            urls.has(defaultLocale.language)
            -> Single.just(urls.get(defaultLocale.language).asString)
            else
            -> Single.error(Exception(
                    String.format("could not find '%s' and '%s' in %s",
                            locale.language,
                            defaultLocale.language,
                            Arrays.toString(
                                    FluentIterable.from(urls.keySet())
                                            .toArray(String::class.java))
                    )))

        }
    }

    override fun isEnabled(): Boolean {
        return EkoConfig().getFeatureConfig(EkoFeature.LOGIN, LoginConfig::class.java).legalEnabled
    }

    override fun acceptAgreement(): Completable {
        // Deferred in fromAction, so the preference is written only when the Completable is
        // subscribed.
        return Completable.fromAction {
            EkoSharedPreferences.hasAcceptedLegalAgreement().set(true)
        }
    }

}
