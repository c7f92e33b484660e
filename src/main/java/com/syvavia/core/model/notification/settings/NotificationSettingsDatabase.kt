/*
 * Storage of notification settings; first() reads the stored settings as a Single.
 */
package com.syvavia.core.model.notification.settings

import com.syvavia.common.api.UniqueDatabase
import io.reactivex.Single

interface NotificationSettingsDatabase : UniqueDatabase<NotificationSettings> {
    fun first(): Single<NotificationSettings>
}
