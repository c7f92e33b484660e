/*
 * Gives EkoDatabase its SQLite schema and DAOs. createOpenHelper creates the account, api_key,
 * http_url, socket_url and mqtt_url tables at schema version 1, and createInvalidationTracker
 * watches the same five tables. clearAllTables empties them in one transaction and then compacts
 * the file. Each DAO getter builds its DAO on first call and keeps it. EkoDatabase.init reaches
 * this class through the Room builder in BaseRoomDatabase.init and then calls accountDao().
 */
package com.syvavia.ekosdk.internal.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.syvavia.ekosdk.internal.data.dao.EkoAccountDao;
import com.syvavia.ekosdk.internal.data.dao.EkoAccountDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoApiKeyDao;
import com.syvavia.ekosdk.internal.data.dao.EkoApiKeyDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoHttpUrlDao;
import com.syvavia.ekosdk.internal.data.dao.EkoHttpUrlDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoMqttUrlDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMqttUrlDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoSocketUrlDao;
import com.syvavia.ekosdk.internal.data.dao.EkoSocketUrlDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of {@link EkoDatabase}, written in the form Room's processor generates: the
 * schema of its five tables and its DAOs.
 */
public final class EkoDatabase_Impl extends EkoDatabase {
  /**
   * createAllTables stores this in room_master_table, and RoomOpenHelper gets it as both the
   * current and the legacy hash; a later open refuses a file whose stored hash matches neither.
   */
  private static final String IDENTITY_HASH = "a3c1e9f0b5d24c7a9e1f6b8d2c4a7e10";

  /**
   * Each DAO field is set at most once, inside its getter's synchronized block; volatile lets
   * readers outside the lock see the finished DAO.
   */
  private volatile EkoAccountDao _ekoAccountDao;

  private volatile EkoApiKeyDao _ekoApiKeyDao;

  private volatile EkoHttpUrlDao _ekoHttpUrlDao;

  private volatile EkoSocketUrlDao _ekoSocketUrlDao;

  private volatile EkoMqttUrlDao _ekoMqttUrlDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 and no migrations: BaseRoomDatabase.init turns on destructive fallback, so a file
    // at another version gets dropAllTables and then createAllTables, and loses its stored
    // accounts, tokens, API key and addresses.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // userId is the primary key, so the table holds at most one row per user; deviceId and
        // isActive are NOT NULL, so every account row carries both.
        db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`userId` TEXT NOT NULL, `accessToken` TEXT, `refreshToken` TEXT, `deviceId` TEXT NOT NULL, `issuedAt` TEXT, `expiresAt` TEXT, `aboutToExpireAt` TEXT, `isActive` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `api_key` (`id` TEXT NOT NULL, `apiKey` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The three address tables share one shape: a text id as key, a nullable address and a
        // required integer updateAt.
        db.execSQL("CREATE TABLE IF NOT EXISTS `http_url` (`id` TEXT NOT NULL, `httpUrl` TEXT, `updateAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `socket_url` (`id` TEXT NOT NULL, `socketUrl` TEXT, `updateAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `mqtt_url` (`id` TEXT NOT NULL, `mqttUrl` TEXT, `updateAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the five tables are dropped; room_master_table stays, and createAllTables
        // overwrites its row afterwards.
        db.execSQL("DROP TABLE IF EXISTS `account`");
        db.execSQL("DROP TABLE IF EXISTS `api_key`");
        db.execSQL("DROP TABLE IF EXISTS `http_url`");
        db.execSQL("DROP TABLE IF EXISTS `socket_url`");
        db.execSQL("DROP TABLE IF EXISTS `mqtt_url`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the connection for RoomDatabase and starts change tracking on it, so observers of
        // the five tables are told of writes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Reports the existing tables as valid without comparing them to the entities.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The builder's factory makes the helper for the file named by config.name ("eko" from
    // EkoDatabase.init); the file opens on first use, not here.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<>(0);
    // Because all five tables are listed, query observers hear when any of them changes; the empty
    // maps mean there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account", "api_key", "http_url", "socket_url", "mqtt_url");
  }

  @Override
  public void clearAllTables() {
    // EkoDatabase.init builds this database with main-thread queries allowed, so this check also
    // lets the call through on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All DELETEs share one transaction, so if one fails, all five tables are rolled back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `account`");
      _db.execSQL("DELETE FROM `api_key`");
      _db.execSQL("DELETE FROM `http_url`");
      _db.execSQL("DELETE FROM `socket_url`");
      _db.execSQL("DELETE FROM `mqtt_url`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves the write-ahead log into the main file before VACUUM shrinks it;
      // VACUUM is skipped inside an outer transaction, where SQLite refuses it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    return new HashMap<>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // With no auto-migrations, a version change relies on the destructive fallback.
    return new ArrayList<>();
  }

  @Override
  public EkoAccountDao accountDao() {
    // The outer test skips the lock once the DAO exists, and the inner test stops two racing
    // threads from building two DAOs.
    if (_ekoAccountDao == null) {
      synchronized (this) {
        if (_ekoAccountDao == null) {
          _ekoAccountDao = new EkoAccountDao_Impl(this);
        }
      }
    }
    return _ekoAccountDao;
  }

  @Override
  public EkoApiKeyDao apiKeyDao() {
    if (_ekoApiKeyDao == null) {
      synchronized (this) {
        if (_ekoApiKeyDao == null) {
          _ekoApiKeyDao = new EkoApiKeyDao_Impl(this);
        }
      }
    }
    return _ekoApiKeyDao;
  }

  @Override
  public EkoHttpUrlDao httpUrlDao() {
    if (_ekoHttpUrlDao == null) {
      synchronized (this) {
        if (_ekoHttpUrlDao == null) {
          _ekoHttpUrlDao = new EkoHttpUrlDao_Impl(this);
        }
      }
    }
    return _ekoHttpUrlDao;
  }

  @Override
  public EkoSocketUrlDao socketUrlDao() {
    if (_ekoSocketUrlDao == null) {
      synchronized (this) {
        if (_ekoSocketUrlDao == null) {
          _ekoSocketUrlDao = new EkoSocketUrlDao_Impl(this);
        }
      }
    }
    return _ekoSocketUrlDao;
  }

  @Override
  public EkoMqttUrlDao mqttUrlDao() {
    if (_ekoMqttUrlDao == null) {
      synchronized (this) {
        if (_ekoMqttUrlDao == null) {
          _ekoMqttUrlDao = new EkoMqttUrlDao_Impl(this);
        }
      }
    }
    // DAOs are cached per instance. EkoDatabase.init closes the old instance and builds a new one,
    // so a DAO kept from before stays tied to the closed database and must be fetched again
    // through EkoDatabase.get().
    return _ekoMqttUrlDao;
  }
}
