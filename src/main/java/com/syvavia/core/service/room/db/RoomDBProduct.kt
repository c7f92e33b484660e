/*
 * Declares the Room database that groups one accessor per stored model and also fulfils the
 * DatabaseEngine contract. Room builds the concrete instance, which RoomDBProvider hands to
 * callers. Callers then reach each model's stored data through its accessor. erase empties every
 * table through one deferred call.
 */
package com.syvavia.core.service.room.db

import androidx.room.RoomDatabase
import com.syvavia.common.api.DatabaseEngine
import com.syvavia.core.model.account.AccountDatabase
import com.syvavia.core.model.banner.BannerDatabase
import com.syvavia.core.model.commendation.type.CommendationTypeDatabase
import com.syvavia.core.model.external.invitation.ExternalInvitationDatabase
import com.syvavia.core.model.external.phone.ExternalPhoneDatabase
import com.syvavia.core.model.network.latestupdate.NetworkLatestUpdateDatabase
import com.syvavia.core.model.network.properties.NetworkPropertiesDatabase
import com.syvavia.core.model.network.settings.NetworkSettingsDatabase
import com.syvavia.core.model.notification.settings.NotificationSettingsDatabase
import com.syvavia.core.model.passwordexpiration.PasswordExpirationDatabase
import com.syvavia.core.model.privacy.settings.PrivacySettingsDatabase
import com.syvavia.core.model.sticker.StickerDatabase
import com.syvavia.core.model.sticker.pack.StickersPackDatabase
import com.syvavia.core.model.tagtype.TagTypeDatabase
import io.reactivex.Completable

abstract class RoomDBProduct : RoomDatabase(), DatabaseEngine {
    /**
     * Room implements each abstract accessor and returns the access object for the model named by
     * its return type.
     */
    abstract fun account(): AccountDatabase
    abstract fun externalInvitation(): ExternalInvitationDatabase
    abstract fun externalPhone(): ExternalPhoneDatabase
    abstract fun networkLatestUpdate(): NetworkLatestUpdateDatabase
    abstract fun networkSettings(): NetworkSettingsDatabase
    abstract fun networkProperties(): NetworkPropertiesDatabase
    abstract fun privacySettings(): PrivacySettingsDatabase
    abstract fun notificationSettings(): NotificationSettingsDatabase
    abstract fun stickersPack(): StickersPackDatabase
    abstract fun sticker(): StickerDatabase
    abstract fun commendationType(): CommendationTypeDatabase
    abstract fun tagType(): TagTypeDatabase
    abstract fun passwordExpiration(): PasswordExpirationDatabase
    abstract fun bannerPack(): BannerDatabase

    /**
     * clearAllTables runs only when the Completable is subscribed, on whatever scheduler the
     * subscriber picks, and any exception it throws arrives as onError.
     */
    override fun erase(): Completable = Completable.fromCallable { clearAllTables() }
}
