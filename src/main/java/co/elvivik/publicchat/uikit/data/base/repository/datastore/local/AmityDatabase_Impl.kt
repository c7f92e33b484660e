/*
 * Builds the kit database by hand in the form Room expects. createOpenHelper creates the three
 * tables and records an identity hash, and each DAO getter hands out one lazily made instance. The
 * invalidation tracker watches the same three table names. Opening the database starts that
 * tracker, which the DAO observers rely on to rerun their queries after writes. clearAllTables
 * empties the three tables in one transaction.
 */
package co.elvivik.publicchat.uikit.data.base.repository.datastore.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api.FriendshipDao
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api.FriendshipDaoImpl
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api.UserDao
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api.UserDaoImpl
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api.UserQueryParamsDao
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api.UserQueryParamsDaoImpl
import kotlin.reflect.KClass

/**
 * Room implementation of [AmityDatabase] (Room finds it by this name), in the form Room's
 * processor generates: the three tables and their DAOs.
 */
class AmityDatabase_Impl : AmityDatabase() {

    /**
     * Each DAO is made on first use and then reused for the life of this database instance.
     */
    private val userDao by lazy { UserDaoImpl(this) }
    private val friendshipDao by lazy { FriendshipDaoImpl(this) }
    private val userQueryParamsDao by lazy { UserQueryParamsDaoImpl(this) }

    override fun userDao(): UserDao = userDao

    override fun friendRequestDao(): FriendshipDao = friendshipDao

    override fun userQueryParams(): UserQueryParamsDao = userQueryParamsDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The version and identity hash are checked against the master table on open. On a
        // mismatch with no migration, Room calls dropAllTables and then createAllTables, because
        // the builder allows destructive migration.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`_id` TEXT NOT NULL, `firstname` TEXT, `lastname` TEXT, `username` TEXT, `email` TEXT, `phoneNumber` TEXT, `birthdate` TEXT, `displayName` TEXT, `description` TEXT, `avatarUrl` TEXT, PRIMARY KEY(`_id`))")
                // userId is the key, so each user has at most one friendship row and inserting
                // another replaces it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `friendship` (`userId` TEXT NOT NULL, `_id` TEXT NOT NULL, `requesterId` TEXT, `responderId` TEXT, `status` TEXT NOT NULL, PRIMARY KEY(`userId`))")
                // The four-column key lets the same user appear once per combination of status,
                // requester and responder, so separate paged queries keep their own positions.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_query_params` (`userId` TEXT NOT NULL, `position` INTEGER NOT NULL, `endOfPage` INTEGER NOT NULL, `status` TEXT NOT NULL, `requesterId` TEXT NOT NULL, `responderId` TEXT NOT NULL, PRIMARY KEY(`userId`, `status`, `requesterId`, `responderId`))")
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                // Stores the identity hash that the next open compares.
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `user`")
                db.execSQL("DROP TABLE IF EXISTS `friendship`")
                db.execSQL("DROP TABLE IF EXISTS `user_query_params`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            // Without this the tracker never learns of table changes, and the observers added by
            // the DAOs would not fire.
            override fun onOpen(db: SupportSQLiteDatabase) {
                internalInitInvalidationTracker(db)
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {}

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
                RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        return config.sqliteOpenHelperFactory!!.create(sqliteConfig)
    }

    /**
     * Observers must name their tables from this list.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), "user", "friendship", "user_query_params")

    override fun clearAllTables() {
        // One transaction, so the three tables are emptied together or not at all.
        runInTransaction {
            val db = openHelper.writableDatabase
            db.execSQL("DELETE FROM `user`")
            db.execSQL("DELETE FROM `friendship`")
            db.execSQL("DELETE FROM `user_query_params`")
        }
    }

    /**
     * No type converters, auto migrations or migration specs are used, so these answer empty.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = emptyMap()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = emptyList()

    private companion object {
        const val VERSION = 1
        const val IDENTITY_HASH = "6b7f1c0e2d9a4f3b8c5e7a1d0f2b4c6e"
    }
}
