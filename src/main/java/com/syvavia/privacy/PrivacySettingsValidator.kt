package com.syvavia.privacy

import com.syvavia.App.Eko
import com.syvavia.core.model.privacy.settings.PrivacySettings
import com.syvavia.core.service.room.db.RoomDBProvider
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper

/**
 * Whether a profile field may be shown, under the network's privacy (GDPR) settings: one's own
 * fields always; other users' fields unless the settings hide that field type.
 */
object PrivacySettingsValidator {

    fun shouldDisplayField(userId: String, fieldKey: String): Boolean {
        if (userId == EkoSharedPreferencesSingleWrapper.myUserId()) {
            return true
        }
        val settings = RoomDBProvider.provide(Eko.app())
            .privacySettings()
            .first()
            .onErrorReturnItem(PrivacySettings())
            .blockingGet()
        if (!settings.requireEnabled()) {
            return true
        }
        return !settings.requireFilteredUserFields().contains(fieldKey) &&
            !settings.requireFilteredCustomFieldTypes().contains(fieldKey)
    }
}
