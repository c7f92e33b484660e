/*
 * Storage of privacy settings; first() reads them as a Single.
 */
package com.syvavia.core.model.privacy.settings

import com.syvavia.common.api.UniqueDatabase
import io.reactivex.Single

interface PrivacySettingsDatabase : UniqueDatabase<PrivacySettings> {
    fun first(): Single<PrivacySettings>
}
