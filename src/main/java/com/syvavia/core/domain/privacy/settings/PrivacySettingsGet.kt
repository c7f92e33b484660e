/*
 * Reads the first stored privacy settings. Any repository error is swallowed and a
 * default-constructed PrivacySettings is emitted instead, so this Single never fails.
 */
package com.syvavia.core.domain.privacy.settings

import com.syvavia.core.domain.privacy.PrivacyDomain
import com.syvavia.core.model.privacy.settings.PrivacySettings
import io.reactivex.Single
import javax.inject.Inject

class PrivacySettingsGet @Inject constructor(private val privacyDomain: PrivacyDomain) {

    fun execute(): Single<PrivacySettings> = privacyDomain
        .settingsRepository
        .first()
        .onErrorReturnItem(PrivacySettings())
}
