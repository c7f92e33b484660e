/*
 * Injectable holder giving privacy use cases the privacy settings repository.
 */
package com.syvavia.core.domain.privacy

import com.syvavia.core.model.privacy.settings.PrivacySettingsRepository
import javax.inject.Inject

class PrivacyDomain @Inject constructor(val settingsRepository: PrivacySettingsRepository)
