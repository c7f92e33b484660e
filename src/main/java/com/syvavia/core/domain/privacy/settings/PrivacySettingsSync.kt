package com.syvavia.core.domain.privacy.settings

import com.syvavia.core.domain.privacy.PrivacyDomain
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Fetches the privacy settings when the server's are newer (epoch ms) than the stored ones. */
class PrivacySettingsSync @Inject constructor(private val privacyDomain: PrivacyDomain) {

    fun execute(lastUpdated: Long): Completable =
        privacyDomain.settingsRepository.syncIfOutdated(lastUpdated).subscribeOn(Schedulers.io())
}
