/*
 * Backs each of the database's fourteen DAO interfaces with a JsonEntityTable, which keeps
 * entities as JSON rows in this database's SQLite file. All the tables share one open helper, read
 * lazily through the helper lambda. The same table list drives schema creation in createOpenHelper
 * and the one-transaction wipe in clearAllTables. Queries beyond plain id lookups are written in
 * Kotlin over allNow(), so they filter in memory rather than in SQL. Writes go through each table,
 * which then signals its own Flowables.
 */
package com.syvavia.core.service.room.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.syvavia.core.model.account.Account
import com.syvavia.core.model.account.AccountDatabase
import com.syvavia.core.model.banner.BannerDatabase
import com.syvavia.core.model.banner.BannerPack
import com.syvavia.core.model.commendation.type.CommendationType
import com.syvavia.core.model.commendation.type.CommendationTypeDatabase
import com.syvavia.core.model.external.invitation.ExternalInvitation
import com.syvavia.core.model.external.invitation.ExternalInvitationDatabase
import com.syvavia.core.model.external.phone.ExternalPhone
import com.syvavia.core.model.external.phone.ExternalPhoneDatabase
import com.syvavia.core.model.network.latestupdate.NetworkLatestUpdate
import com.syvavia.core.model.network.latestupdate.NetworkLatestUpdateDatabase
import com.syvavia.core.model.network.properties.NetworkProperties
import com.syvavia.core.model.network.properties.NetworkPropertiesDatabase
import com.syvavia.core.model.network.settings.NetworkSettings
import com.syvavia.core.model.network.settings.NetworkSettingsDatabase
import com.syvavia.core.model.notification.settings.NotificationSettings
import com.syvavia.core.model.notification.settings.NotificationSettingsDatabase
import com.syvavia.core.model.passwordexpiration.PasswordExpiration
import com.syvavia.core.model.passwordexpiration.PasswordExpirationDatabase
import com.syvavia.core.model.privacy.settings.PrivacySettings
import com.syvavia.core.model.privacy.settings.PrivacySettingsDatabase
import com.syvavia.core.model.sticker.Sticker
import com.syvavia.core.model.sticker.StickerDatabase
import com.syvavia.core.model.sticker.pack.StickersPack
import com.syvavia.core.model.sticker.pack.StickersPackDatabase
import com.syvavia.core.model.tagtype.TagType
import com.syvavia.core.model.tagtype.TagTypeDatabase
import com.syvavia.core.service.room.store.JsonEntityTable
import com.syvavia.core.service.room.store.JsonRoomDatabases
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The implementation Room.databaseBuilder looks up for RoomDBProduct (in place of the code the
 * Room processor would generate): each accessor is a JsonEntityTable over this database's SQLite
 * file.
 */
class RoomDBProduct_Impl : RoomDBProduct() {

    /**
     * Deferred because the table objects are built with this instance, before Room has opened the
     * database; each table reads openHelper only when it runs a query.
     */
    private val helper: () -> SupportSQLiteOpenHelper = { openHelper }

    /**
     * first() fails with NoSuchElementException when the table holds no account.
     */
    private val account = object : JsonEntityTable<Account>(helper, "account", Account::class.java), AccountDatabase {
        override fun first(): Single<Account> = firstSingle()
    }

    private val externalInvitation = object : JsonEntityTable<ExternalInvitation>(helper, "external_invitation", ExternalInvitation::class.java), ExternalInvitationDatabase {
        // Re-reads the table after every write to it. Rows whose deleted flag is true are hidden,
        // while a null flag counts as not deleted.
        override fun sent(userId: String): Flowable<List<ExternalInvitation>> =
            observe { allNow().filter { it.inviterId == userId && it.deleted != true } }

        override fun received(userId: String): Flowable<List<ExternalInvitation>> =
            observe { allNow().filter { it.inviteeId == userId && it.deleted != true } }

        // Deletes matching rows whatever their deleted flag, and signals observers only if at
        // least one row went.
        override fun clearSent(userId: String): Completable = deleteWhere { it.inviterId == userId }

        override fun clearReceived(userId: String): Completable = deleteWhere { it.inviteeId == userId }

        // Matches an invitation in either direction between the two ids, taking the first in row
        // order; with none, the Single fails with NoSuchElementException.
        override fun singleByInviteeOrInviterId(userId: String, myUserId: String): Single<ExternalInvitation> =
            Single.fromCallable {
                allNow().firstOrNull {
                    (it.inviteeId == userId && it.inviterId == myUserId) || (it.inviterId == userId && it.inviteeId == myUserId)
                } ?: throw NoSuchElementException("no invitation between $userId and $myUserId")
            }
    }

    /**
     * Adds no queries of its own; only the UniqueDatabase operations apply.
     */
    private val externalPhone = object : JsonEntityTable<ExternalPhone>(helper, "external_phone", ExternalPhone::class.java), ExternalPhoneDatabase {}

    private val networkLatestUpdate = object : JsonEntityTable<NetworkLatestUpdate>(helper, "network_latest_update", NetworkLatestUpdate::class.java), NetworkLatestUpdateDatabase {
        override fun first(): Single<NetworkLatestUpdate> = firstSingle()
    }

    private val networkSettings = object : JsonEntityTable<NetworkSettings>(helper, "network_settings", NetworkSettings::class.java), NetworkSettingsDatabase {
        override fun first(): Single<NetworkSettings> = firstSingle()
    }

    private val networkProperties = object : JsonEntityTable<NetworkProperties>(helper, "network_properties", NetworkProperties::class.java), NetworkPropertiesDatabase {
        override fun first(): Single<NetworkProperties> = firstSingle()
        // Unlike first(), which errors on an empty table, this emits nothing until a row exists,
        // then re-emits after each write.
        override fun firstFlowable(): Flowable<NetworkProperties> = observeNullable { firstOrNull() }
    }

    private val privacySettings = object : JsonEntityTable<PrivacySettings>(helper, "privacy_settings", PrivacySettings::class.java), PrivacySettingsDatabase {
        override fun first(): Single<PrivacySettings> = firstSingle()
    }

    private val notificationSettings = object : JsonEntityTable<NotificationSettings>(helper, "notification_settings", NotificationSettings::class.java), NotificationSettingsDatabase {
        override fun first(): Single<NotificationSettings> = firstSingle()
    }

    private val stickersPack = object : JsonEntityTable<StickersPack>(helper, "stickers_pack", StickersPack::class.java), StickersPackDatabase {}

    private val sticker = object : JsonEntityTable<Sticker>(helper, "sticker", Sticker::class.java), StickerDatabase {}

    private val commendationType = object : JsonEntityTable<CommendationType>(helper, "commendation_type", CommendationType::class.java), CommendationTypeDatabase {}

    private val tagType = object : JsonEntityTable<TagType>(helper, "tag_type", TagType::class.java), TagTypeDatabase {}

    private val passwordExpiration = object : JsonEntityTable<PasswordExpiration>(helper, "password_expiration", PasswordExpiration::class.java), PasswordExpirationDatabase {}

    private val bannerPack = object : JsonEntityTable<BannerPack>(helper, "banner_pack", BannerPack::class.java), BannerDatabase {
        override fun first(): Single<BannerPack> = firstSingle()
    }

    /**
     * Declared after every table field, because Kotlin initialises properties in order and an
     * earlier list would hold nulls. A table missing from this list never gets its SQL table
     * created and is skipped by clearAllTables.
     */
    private val tables: List<JsonEntityTable<*>> = listOf(
        account, externalInvitation, externalPhone, networkLatestUpdate, networkSettings,
        networkProperties, privacySettings, notificationSettings, stickersPack, sticker,
        commendationType, tagType, passwordExpiration, bannerPack
    )

    /**
     * Each accessor returns the same table object on every call, so all callers share one change
     * signal per table.
     */
    override fun account(): AccountDatabase = account
    override fun externalInvitation(): ExternalInvitationDatabase = externalInvitation
    override fun externalPhone(): ExternalPhoneDatabase = externalPhone
    override fun networkLatestUpdate(): NetworkLatestUpdateDatabase = networkLatestUpdate
    override fun networkSettings(): NetworkSettingsDatabase = networkSettings
    override fun networkProperties(): NetworkPropertiesDatabase = networkProperties
    override fun privacySettings(): PrivacySettingsDatabase = privacySettings
    override fun notificationSettings(): NotificationSettingsDatabase = notificationSettings
    override fun stickersPack(): StickersPackDatabase = stickersPack
    override fun sticker(): StickerDatabase = sticker
    override fun commendationType(): CommendationTypeDatabase = commendationType
    override fun tagType(): TagTypeDatabase = tagType
    override fun passwordExpiration(): PasswordExpirationDatabase = passwordExpiration
    override fun bannerPack(): BannerDatabase = bannerPack

    /**
     * The table names are computed when the open callback runs. Any difference between VERSION and
     * the file's version drops and recreates every listed table.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        JsonRoomDatabases.openHelper(config, VERSION) { tables.map { it.table } }

    /**
     * Given no table names; Flowables here are driven by each JsonEntityTable's own change signal
     * instead.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this)

    override fun clearAllTables() {
        // Empties all tables in one transaction; only tables that actually had rows signal their
        // observers afterwards.
        JsonRoomDatabases.clear(openHelper, tables)
    }

    companion object {
        /**
         * Raising it, for example from 1 to 2, drops all fourteen tables on next open and
         * recreates them empty.
         */
        const val VERSION = 1
    }
}
