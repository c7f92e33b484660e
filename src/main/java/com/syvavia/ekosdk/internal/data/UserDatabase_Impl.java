/*
 * Opens the per-user database and hands out its DAOs. createOpenHelper wraps the file in a
 * RoomOpenHelper at schema version 1, whose callbacks create, drop, open and accept the tables.
 * The create statements and the table names both come from UserDatabaseTables.
 * createInvalidationTracker, dropAllTables and clearAllTables all walk that one name list, so
 * tracking, dropping and wiping cover the same tables. Each DAO getter builds its DAO on first
 * call and returns that object afterwards. Opening the file runs onOpen, which stores the
 * connection and starts change tracking before DAO queries use it.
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

import co.elvivik.rxremotemediator.AmityQueryTokenDao;
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging.ChannelMemberSearchPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging.ChannelMembershipPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.channel.paging.ChannelPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.message.paging.MessagePagingDao;
import com.elvivik.socialcloud.sdk.chat.data.subchannel.paging.SubChannelPagingDao;
import com.elvivik.socialcloud.sdk.core.data.user.paging.UserPagingDao;
import com.elvivik.socialcloud.sdk.social.data.category.paging.CategoryPagingDao;
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberQueryPagingDao;
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberSearchPagingDao;
import com.elvivik.socialcloud.sdk.social.data.community.paging.CommunityPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityCommentPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityCommunityCategoryQueryTokenDao;
import com.syvavia.ekosdk.internal.data.dao.AmityCommunityPostPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityFollowPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityGlobalFeedPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityGlobalFeedV5PagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityReactionPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityStreamPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityUserPostPagingDao;
import com.syvavia.ekosdk.internal.data.dao.ChatSettingsDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelExtraDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelMembershipDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelPermissionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelRoleDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelTagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommentDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommentFlagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityCategoryDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityMembershipDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityPermissionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityRoleDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityWithCategoryDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFeedDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFileDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFollowCountDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFollowDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMessageDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMessageFlagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMessageTagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoPostFlagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoReactionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoStreamDao;
import com.syvavia.ekosdk.internal.data.dao.EkoStreamSessionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoUserFlagDao;
import com.syvavia.ekosdk.internal.data.dao.PollDao;
import com.syvavia.ekosdk.internal.data.dao.PostDao;
import com.syvavia.ekosdk.internal.data.dao.SubChannelDao;
import com.syvavia.ekosdk.internal.data.dao.TombstoneDao;
import com.syvavia.ekosdk.internal.data.dao.UserDao;
import com.syvavia.ekosdk.internal.data.room.UserDatabaseTables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of {@link UserDatabase}, written in the form Room's processor generates (no
 * Room processor runs in this build): the schema of the user's chat and social tables (see
 * UserDatabaseTables) and its DAOs. DAOs without members are plain subclasses.
 */
public final class UserDatabase_Impl extends UserDatabase {
  /**
   * Written into room_master_table when tables are created, and given to RoomOpenHelper as both
   * the current and the legacy hash. On each later open Room reads the stored hash back and
   * refuses a file whose value matches neither, so editing this string without a version change
   * makes existing files fail to open.
   */
  private static final String IDENTITY_HASH = "5e2b7c9d1f4a4e8b9c0d3a6f7b1e2c41";

  /**
   * Each DAO field starts null and is assigned at most once, inside a getter's synchronized block;
   * volatile makes a thread that reads the non-null reference outside the lock also see the fully
   * built DAO.
   */
  private volatile AmityQueryTokenDao _queryTokenDao;
  private volatile AmityCommunityCategoryQueryTokenDao _communityCategoryQueryTokenDao;
  private volatile TombstoneDao _tombstoneDao;
  private volatile UserDao _userDao;
  private volatile EkoCommunityDao _communityDao;
  private volatile EkoCommunityMembershipDao _communityMembershipDao;
  private volatile EkoCommunityPermissionDao _communityPermissionDao;
  private volatile EkoCommunityRoleDao _communityRoleDao;
  /**
   * Backs categoryDao(); the field drops the EkoCommunity prefix of its type.
   */
  private volatile EkoCommunityCategoryDao _categoryDao;
  private volatile EkoCommunityWithCategoryDao _communityWithCategoryDao;
  private volatile EkoFileDao _fileDao;
  /**
   * Holds the AmityFollowPagingDao that followingPagingDao() returns; the field name follows the
   * getter, not the type.
   */
  private volatile AmityFollowPagingDao _followingPagingDao;
  private volatile EkoFollowDao _followDao;
  private volatile EkoFollowCountDao _followCountDao;
  private volatile EkoFeedDao _feedDao;
  private volatile PostDao _postDao;
  private volatile AmityGlobalFeedPagingDao _globalFeedPagingDao;
  private volatile AmityGlobalFeedV5PagingDao _globalFeedV5PagingDao;
  private volatile ChatSettingsDao _chatSettingsDao;
  private volatile ChannelPagingDao _channelPagingDao;
  private volatile EkoChannelDao _channelDao;
  private volatile EkoChannelTagDao _channelTagDao;
  private volatile EkoMessageDao _messageDao;
  private volatile MessagePagingDao _messagePagingDao;
  private volatile EkoMessageTagDao _messageTagDao;
  private volatile EkoChannelMembershipDao _channelMembershipDao;
  private volatile EkoChannelRoleDao _channelRoleDao;
  private volatile EkoChannelPermissionDao _channelPermissionDao;
  private volatile AmityUserPostPagingDao _userPostPagingDao;
  private volatile ChannelMembershipPagingDao _channelMembershipPagingDao;
  private volatile CommunityMemberSearchPagingDao _communityMemberSearchPagingDao;
  /**
   * Backs communityMembersPagingDao(), whose type is CommunityMemberQueryPagingDao.
   */
  private volatile CommunityMemberQueryPagingDao _communityMembersPagingDao;
  private volatile CommunityPagingDao _communityPagingDao;
  private volatile CategoryPagingDao _categoryPagingDao;
  private volatile SubChannelPagingDao _subChannelPagingDao;
  private volatile ChannelMemberSearchPagingDao _channelMemberSearchPagingDao;
  private volatile EkoStreamDao _streamDao;
  private volatile EkoStreamSessionDao _streamSessionDao;
  private volatile AmityStreamPagingDao _streamPagingDao;
  private volatile EkoCommentDao _commentDao;
  private volatile EkoReactionDao _reactionDao;
  private volatile PollDao _pollDao;
  private volatile EkoUserFlagDao _userFlagDao;
  private volatile EkoPostFlagDao _postFlagDao;
  private volatile EkoCommentFlagDao _commentFlagDao;
  private volatile EkoMessageFlagDao _messageFlagDao;
  private volatile AmityCommunityPostPagingDao _communityPostPagingDao;
  private volatile SubChannelDao _subChannelDao;
  private volatile AmityCommentPagingDao _commentPagingDao;
  private volatile AmityReactionPagingDao _reactionPagingDao;
  private volatile UserPagingDao _userPagingDao;
  private volatile EkoChannelExtraDao _channelExtraDao;

  /**
   * Room calls this while the database object is being built. The helper it returns opens the file
   * only on the first getWritableDatabase or getReadableDatabase call, and that is when the
   * callbacks below run.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 is compared with the file's stored version. On a mismatch, with no migrations or
    // auto-migrations supplied, and when the builder allows destructive fallback, Room runs
    // dropAllTables and then createAllTables, so all cached rows are discarded.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Statements run in list order, so a table must appear before any statement that refers to
        // it; a statement that throws stops table creation with its exception.
        for (String statement : UserDatabaseTables.INSTANCE.getCreateStatements()) {
          db.execSQL(statement);
        }
        // The three indexes follow the table statements because CREATE INDEX needs the message and
        // amity_paging_id tables to exist already; IF NOT EXISTS makes a second run harmless.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_subChannelId` ON `message` (`subChannelId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_messageId` ON `message` (`messageId`)");
        // Column order matters here: this index serves lookups on hash alone or on hash and nonce
        // together, but not on nonce alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_amity_paging_id_hash_nonce` ON `amity_paging_id` (`hash`, `nonce`)");
        // The master table and its single hash row are written last, after every user table and
        // index exists.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // SQLite drops a table's indexes along with it, so the three indexes need no DROP of their
        // own. room_master_table is left in place, and createAllTables then overwrites its row
        // with INSERT OR REPLACE.
        for (String table : UserDatabaseTables.INSTANCE.getTableNames()) {
          // Backticks let a table name that is also an SQL keyword parse as an identifier.
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the connection in RoomDatabase's mDatabase, then sets up the invalidation tracker
        // on it; without that step, observers of these tables would not learn of writes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      // Room calls this and onPostMigrate around running migrations; nothing is done around them
      // here.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Room asks for this after creating tables, after a migration, and when opening a file
        // with no identity row. Answering valid accepts the file as it is, without comparing its
        // columns to any entity.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name is config.name from the builder; a null name gives an in-memory database with
    // no file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The builder's factory (the framework SQLite one unless another was set) creates the helper;
    // no file is opened at this point.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // The schema has no full-text shadow tables and no views, so both maps stay empty and the
    // tracker watches only real tables.
    final Map<String, String> _shadowTablesMap = new HashMap<>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<>(0);
    // Only tables in this list notify observers when written. dropAllTables and clearAllTables
    // walk the same list, so a table left out of it would be neither tracked, dropped nor cleared.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, UserDatabaseTables.INSTANCE.getTableNames());
  }

  /**
   * Removes all rows of every listed table, then compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All DELETEs share one transaction: if any of them throws, endTransaction rolls back and
      // every table keeps its rows.
      super.beginTransaction();
      for (String table : UserDatabaseTables.INSTANCE.getTableNames()) {
        // DELETE without WHERE empties a table but keeps its definition and indexes, so the
        // database is usable again right away.
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful ran, and it runs even after an
      // exception, so no transaction is left open.
      super.endTransaction();
      // The full checkpoint copies the write-ahead log back into the main file, so the freed pages
      // are there for VACUUM; the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller still holds an outer
      // one; the deletes then take effect with the outer transaction, and the file keeps its size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // This schema requires no type converter.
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
    // No auto-migrations are declared, so a version change depends only on the builder's own
    // migrations or its destructive fallback.
    return new ArrayList<>();
  }

  /**
   * The first null check skips the lock once the DAO exists. The second, under the lock, stops two
   * racing threads from each building a DAO, so every call returns the same instance for the life
   * of this database object.
   */
  @Override
  public AmityQueryTokenDao queryTokenDao() {
    if (_queryTokenDao == null) {
      synchronized (this) {
        if (_queryTokenDao == null) {
          // An anonymous instance, built without the database argument that the _Impl DAOs
          // receive.
          _queryTokenDao = new AmityQueryTokenDao() { };
        }
      }
    }
    return _queryTokenDao;
  }

  @Override
  public AmityCommunityCategoryQueryTokenDao communityCategoryQueryTokenDao() {
    if (_communityCategoryQueryTokenDao == null) {
      synchronized (this) {
        if (_communityCategoryQueryTokenDao == null) {
          _communityCategoryQueryTokenDao = new AmityCommunityCategoryQueryTokenDao() { };
        }
      }
    }
    return _communityCategoryQueryTokenDao;
  }

  @Override
  public TombstoneDao tombstoneDao() {
    if (_tombstoneDao == null) {
      synchronized (this) {
        if (_tombstoneDao == null) {
          // _Impl DAOs receive this database, so their queries run on its open helper and inside
          // its transactions.
          _tombstoneDao = new com.syvavia.ekosdk.internal.data.dao.TombstoneDao_Impl(this);
        }
      }
    }
    return _tombstoneDao;
  }

  @Override
  public UserDao userDao() {
    if (_userDao == null) {
      synchronized (this) {
        if (_userDao == null) {
          // Named in full because only the DAO interfaces are imported, not the _Impl classes.
          _userDao = new com.syvavia.ekosdk.internal.data.dao.UserDao_Impl(this);
        }
      }
    }
    return _userDao;
  }

  @Override
  public EkoCommunityDao communityDao() {
    if (_communityDao == null) {
      synchronized (this) {
        if (_communityDao == null) {
          _communityDao = new com.syvavia.ekosdk.internal.data.dao.EkoCommunityDao_Impl(this);
        }
      }
    }
    return _communityDao;
  }

  @Override
  public EkoCommunityMembershipDao communityMembershipDao() {
    if (_communityMembershipDao == null) {
      synchronized (this) {
        if (_communityMembershipDao == null) {
          _communityMembershipDao = new com.syvavia.ekosdk.internal.data.dao.EkoCommunityMembershipDao_Impl(this);
        }
      }
    }
    return _communityMembershipDao;
  }

  @Override
  public EkoCommunityPermissionDao communityPermissionDao() {
    if (_communityPermissionDao == null) {
      synchronized (this) {
        if (_communityPermissionDao == null) {
          // The community permission and role DAOs are both anonymous instances built without the
          // database.
          _communityPermissionDao = new EkoCommunityPermissionDao() { };
        }
      }
    }
    return _communityPermissionDao;
  }

  @Override
  public EkoCommunityRoleDao communityRoleDao() {
    if (_communityRoleDao == null) {
      synchronized (this) {
        if (_communityRoleDao == null) {
          _communityRoleDao = new EkoCommunityRoleDao() { };
        }
      }
    }
    return _communityRoleDao;
  }

  @Override
  public EkoCommunityCategoryDao categoryDao() {
    if (_categoryDao == null) {
      synchronized (this) {
        if (_categoryDao == null) {
          _categoryDao = new com.syvavia.ekosdk.internal.data.dao.EkoCommunityCategoryDao_Impl(this);
        }
      }
    }
    return _categoryDao;
  }

  @Override
  public EkoCommunityWithCategoryDao communityWithCategoryDao() {
    if (_communityWithCategoryDao == null) {
      synchronized (this) {
        if (_communityWithCategoryDao == null) {
          _communityWithCategoryDao = new EkoCommunityWithCategoryDao() { };
        }
      }
    }
    return _communityWithCategoryDao;
  }

  @Override
  public EkoFileDao fileDao() {
    if (_fileDao == null) {
      synchronized (this) {
        if (_fileDao == null) {
          _fileDao = new com.syvavia.ekosdk.internal.data.dao.EkoFileDao_Impl(this);
        }
      }
    }
    return _fileDao;
  }

  @Override
  public AmityFollowPagingDao followingPagingDao() {
    if (_followingPagingDao == null) {
      // Every getter locks the same monitor, this object, so the first build of one DAO briefly
      // holds up the first build of any other, and any other code that locks this database.
      synchronized (this) {
        if (_followingPagingDao == null) {
          _followingPagingDao = new AmityFollowPagingDao() { };
        }
      }
    }
    return _followingPagingDao;
  }

  @Override
  public EkoFollowDao followDao() {
    if (_followDao == null) {
      synchronized (this) {
        if (_followDao == null) {
          _followDao = new com.syvavia.ekosdk.internal.data.dao.EkoFollowDao_Impl(this);
        }
      }
    }
    return _followDao;
  }

  @Override
  public EkoFollowCountDao followCountDao() {
    if (_followCountDao == null) {
      synchronized (this) {
        if (_followCountDao == null) {
          // The follow count DAO is anonymous, while followDao above gets an _Impl.
          _followCountDao = new EkoFollowCountDao() { };
        }
      }
    }
    return _followCountDao;
  }

  @Override
  public EkoFeedDao feedDao() {
    if (_feedDao == null) {
      synchronized (this) {
        if (_feedDao == null) {
          // The feed DAO is likewise an anonymous instance.
          _feedDao = new EkoFeedDao() { };
        }
      }
    }
    return _feedDao;
  }

  @Override
  public PostDao postDao() {
    if (_postDao == null) {
      synchronized (this) {
        if (_postDao == null) {
          _postDao = new com.syvavia.ekosdk.internal.data.dao.PostDao_Impl(this);
        }
      }
    }
    return _postDao;
  }

  @Override
  public AmityGlobalFeedPagingDao globalFeedPagingDao() {
    if (_globalFeedPagingDao == null) {
      synchronized (this) {
        if (_globalFeedPagingDao == null) {
          // Of the two global feed paging DAOs, only this one has an _Impl; the V5 one below is
          // anonymous.
          _globalFeedPagingDao = new com.syvavia.ekosdk.internal.data.dao.AmityGlobalFeedPagingDao_Impl(this);
        }
      }
    }
    return _globalFeedPagingDao;
  }

  @Override
  public AmityGlobalFeedV5PagingDao globalFeedV5PagingDao() {
    if (_globalFeedV5PagingDao == null) {
      synchronized (this) {
        if (_globalFeedV5PagingDao == null) {
          _globalFeedV5PagingDao = new AmityGlobalFeedV5PagingDao() { };
        }
      }
    }
    return _globalFeedV5PagingDao;
  }

  @Override
  public ChatSettingsDao chatSettingsDao() {
    if (_chatSettingsDao == null) {
      synchronized (this) {
        if (_chatSettingsDao == null) {
          // Chat settings DAO: anonymous, built without the database.
          _chatSettingsDao = new ChatSettingsDao() { };
        }
      }
    }
    return _chatSettingsDao;
  }

  @Override
  public ChannelPagingDao channelPagingDao() {
    if (_channelPagingDao == null) {
      synchronized (this) {
        if (_channelPagingDao == null) {
          // The interface and its _Impl both come from the chat channel paging package, not from
          // internal.data.dao.
          _channelPagingDao = new com.elvivik.socialcloud.sdk.chat.data.channel.paging.ChannelPagingDao_Impl(this);
        }
      }
    }
    return _channelPagingDao;
  }

  @Override
  public EkoChannelDao channelDao() {
    if (_channelDao == null) {
      synchronized (this) {
        if (_channelDao == null) {
          _channelDao = new com.syvavia.ekosdk.internal.data.dao.EkoChannelDao_Impl(this);
        }
      }
    }
    return _channelDao;
  }

  @Override
  public EkoChannelTagDao channelTagDao() {
    if (_channelTagDao == null) {
      synchronized (this) {
        if (_channelTagDao == null) {
          _channelTagDao = new com.syvavia.ekosdk.internal.data.dao.EkoChannelTagDao_Impl(this);
        }
      }
    }
    return _channelTagDao;
  }

  @Override
  public EkoMessageDao messageDao() {
    if (_messageDao == null) {
      synchronized (this) {
        if (_messageDao == null) {
          _messageDao = new com.syvavia.ekosdk.internal.data.dao.EkoMessageDao_Impl(this);
        }
      }
    }
    return _messageDao;
  }

  @Override
  public MessagePagingDao messagePagingDao() {
    if (_messagePagingDao == null) {
      synchronized (this) {
        if (_messagePagingDao == null) {
          // MessagePagingDao_Impl sits in the chat message paging package, next to its interface.
          _messagePagingDao = new com.elvivik.socialcloud.sdk.chat.data.message.paging.MessagePagingDao_Impl(this);
        }
      }
    }
    return _messagePagingDao;
  }

  @Override
  public EkoMessageTagDao messageTagDao() {
    if (_messageTagDao == null) {
      synchronized (this) {
        if (_messageTagDao == null) {
          _messageTagDao = new com.syvavia.ekosdk.internal.data.dao.EkoMessageTagDao_Impl(this);
        }
      }
    }
    return _messageTagDao;
  }

  @Override
  public EkoChannelMembershipDao channelMembershipDao() {
    if (_channelMembershipDao == null) {
      synchronized (this) {
        if (_channelMembershipDao == null) {
          _channelMembershipDao = new com.syvavia.ekosdk.internal.data.dao.EkoChannelMembershipDao_Impl(this);
        }
      }
    }
    return _channelMembershipDao;
  }

  @Override
  public EkoChannelRoleDao channelRoleDao() {
    if (_channelRoleDao == null) {
      synchronized (this) {
        if (_channelRoleDao == null) {
          // The channel role and permission DAOs are anonymous, while channel membership above has
          // an _Impl.
          _channelRoleDao = new EkoChannelRoleDao() { };
        }
      }
    }
    return _channelRoleDao;
  }

  @Override
  public EkoChannelPermissionDao channelPermissionDao() {
    if (_channelPermissionDao == null) {
      synchronized (this) {
        if (_channelPermissionDao == null) {
          _channelPermissionDao = new EkoChannelPermissionDao() { };
        }
      }
    }
    return _channelPermissionDao;
  }

  @Override
  public AmityUserPostPagingDao userPostPagingDao() {
    if (_userPostPagingDao == null) {
      synchronized (this) {
        if (_userPostPagingDao == null) {
          _userPostPagingDao = new com.syvavia.ekosdk.internal.data.dao.AmityUserPostPagingDao_Impl(this);
        }
      }
    }
    return _userPostPagingDao;
  }

  @Override
  public ChannelMembershipPagingDao channelMembershipPagingDao() {
    if (_channelMembershipPagingDao == null) {
      synchronized (this) {
        if (_channelMembershipPagingDao == null) {
          // The interface comes from the chat membership paging package, but the implementation
          // built here is the one in internal.data.dao.
          _channelMembershipPagingDao = new com.syvavia.ekosdk.internal.data.dao.ChannelMembershipPagingDao_Impl(this);
        }
      }
    }
    return _channelMembershipPagingDao;
  }

  @Override
  public CommunityMemberSearchPagingDao communityMemberSearchPagingDao() {
    if (_communityMemberSearchPagingDao == null) {
      synchronized (this) {
        if (_communityMemberSearchPagingDao == null) {
          // This implementation is also taken from internal.data.dao, not from the interface's
          // social membership paging package.
          _communityMemberSearchPagingDao = new com.syvavia.ekosdk.internal.data.dao.CommunityMemberSearchPagingDao_Impl(this);
        }
      }
    }
    return _communityMemberSearchPagingDao;
  }

  @Override
  public CommunityMemberQueryPagingDao communityMembersPagingDao() {
    if (_communityMembersPagingDao == null) {
      synchronized (this) {
        if (_communityMembersPagingDao == null) {
          // Unlike the search DAO above, this one's implementation sits in the interface's own
          // package.
          _communityMembersPagingDao = new com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberQueryPagingDao_Impl(this);
        }
      }
    }
    return _communityMembersPagingDao;
  }

  @Override
  public CommunityPagingDao communityPagingDao() {
    if (_communityPagingDao == null) {
      synchronized (this) {
        if (_communityPagingDao == null) {
          // CommunityPagingDao's implementation is likewise taken from internal.data.dao, not from
          // the social community paging package.
          _communityPagingDao = new com.syvavia.ekosdk.internal.data.dao.CommunityPagingDao_Impl(this);
        }
      }
    }
    return _communityPagingDao;
  }

  @Override
  public CategoryPagingDao categoryPagingDao() {
    if (_categoryPagingDao == null) {
      synchronized (this) {
        if (_categoryPagingDao == null) {
          _categoryPagingDao = new com.elvivik.socialcloud.sdk.social.data.category.paging.CategoryPagingDao_Impl(this);
        }
      }
    }
    return _categoryPagingDao;
  }

  @Override
  public SubChannelPagingDao subChannelPagingDao() {
    if (_subChannelPagingDao == null) {
      synchronized (this) {
        if (_subChannelPagingDao == null) {
          _subChannelPagingDao = new com.elvivik.socialcloud.sdk.chat.data.subchannel.paging.SubChannelPagingDao_Impl(this);
        }
      }
    }
    return _subChannelPagingDao;
  }

  @Override
  public ChannelMemberSearchPagingDao channelMemberSearchPagingDao() {
    if (_channelMemberSearchPagingDao == null) {
      synchronized (this) {
        if (_channelMemberSearchPagingDao == null) {
          _channelMemberSearchPagingDao = new ChannelMemberSearchPagingDao() { };
        }
      }
    }
    return _channelMemberSearchPagingDao;
  }

  @Override
  public EkoStreamDao streamDao() {
    if (_streamDao == null) {
      synchronized (this) {
        if (_streamDao == null) {
          // All three stream DAOs (streamDao, streamSessionDao, streamPagingDao) are anonymous
          // instances built without the database.
          _streamDao = new EkoStreamDao() { };
        }
      }
    }
    return _streamDao;
  }

  @Override
  public EkoStreamSessionDao streamSessionDao() {
    if (_streamSessionDao == null) {
      synchronized (this) {
        if (_streamSessionDao == null) {
          _streamSessionDao = new EkoStreamSessionDao() { };
        }
      }
    }
    return _streamSessionDao;
  }

  @Override
  public AmityStreamPagingDao streamPagingDao() {
    if (_streamPagingDao == null) {
      synchronized (this) {
        if (_streamPagingDao == null) {
          _streamPagingDao = new AmityStreamPagingDao() { };
        }
      }
    }
    return _streamPagingDao;
  }

  @Override
  public EkoCommentDao commentDao() {
    if (_commentDao == null) {
      synchronized (this) {
        if (_commentDao == null) {
          _commentDao = new com.syvavia.ekosdk.internal.data.dao.EkoCommentDao_Impl(this);
        }
      }
    }
    return _commentDao;
  }

  @Override
  public EkoReactionDao reactionDao() {
    if (_reactionDao == null) {
      synchronized (this) {
        if (_reactionDao == null) {
          _reactionDao = new com.syvavia.ekosdk.internal.data.dao.EkoReactionDao_Impl(this);
        }
      }
    }
    return _reactionDao;
  }

  @Override
  public PollDao pollDao() {
    if (_pollDao == null) {
      synchronized (this) {
        if (_pollDao == null) {
          // pollDao is likewise an anonymous instance.
          _pollDao = new PollDao() { };
        }
      }
    }
    return _pollDao;
  }

  @Override
  public EkoUserFlagDao userFlagDao() {
    if (_userFlagDao == null) {
      synchronized (this) {
        if (_userFlagDao == null) {
          // All four flag DAOs (user, post, comment, message) get an _Impl built on this database.
          _userFlagDao = new com.syvavia.ekosdk.internal.data.dao.EkoUserFlagDao_Impl(this);
        }
      }
    }
    return _userFlagDao;
  }

  @Override
  public EkoPostFlagDao postFlagDao() {
    if (_postFlagDao == null) {
      synchronized (this) {
        if (_postFlagDao == null) {
          _postFlagDao = new com.syvavia.ekosdk.internal.data.dao.EkoPostFlagDao_Impl(this);
        }
      }
    }
    return _postFlagDao;
  }

  @Override
  public EkoCommentFlagDao commentFlagDao() {
    if (_commentFlagDao == null) {
      synchronized (this) {
        if (_commentFlagDao == null) {
          _commentFlagDao = new com.syvavia.ekosdk.internal.data.dao.EkoCommentFlagDao_Impl(this);
        }
      }
    }
    return _commentFlagDao;
  }

  @Override
  public EkoMessageFlagDao messageFlagDao() {
    if (_messageFlagDao == null) {
      synchronized (this) {
        if (_messageFlagDao == null) {
          _messageFlagDao = new com.syvavia.ekosdk.internal.data.dao.EkoMessageFlagDao_Impl(this);
        }
      }
    }
    return _messageFlagDao;
  }

  @Override
  public AmityCommunityPostPagingDao communityPostPagingDao() {
    if (_communityPostPagingDao == null) {
      synchronized (this) {
        if (_communityPostPagingDao == null) {
          // The community post paging implementation comes from internal.data.dao, like the user
          // post one.
          _communityPostPagingDao = new com.syvavia.ekosdk.internal.data.dao.AmityCommunityPostPagingDao_Impl(this);
        }
      }
    }
    return _communityPostPagingDao;
  }

  @Override
  public SubChannelDao subChannelDao() {
    if (_subChannelDao == null) {
      synchronized (this) {
        if (_subChannelDao == null) {
          _subChannelDao = new com.syvavia.ekosdk.internal.data.dao.SubChannelDao_Impl(this);
        }
      }
    }
    return _subChannelDao;
  }

  @Override
  public AmityCommentPagingDao commentPagingDao() {
    if (_commentPagingDao == null) {
      synchronized (this) {
        if (_commentPagingDao == null) {
          _commentPagingDao = new com.syvavia.ekosdk.internal.data.dao.AmityCommentPagingDao_Impl(this);
        }
      }
    }
    return _commentPagingDao;
  }

  @Override
  public AmityReactionPagingDao reactionPagingDao() {
    if (_reactionPagingDao == null) {
      synchronized (this) {
        if (_reactionPagingDao == null) {
          // The reaction paging DAO gets an _Impl on this database, like the comment paging DAO
          // above.
          _reactionPagingDao = new com.syvavia.ekosdk.internal.data.dao.AmityReactionPagingDao_Impl(this);
        }
      }
    }
    return _reactionPagingDao;
  }

  @Override
  public UserPagingDao userPagingDao() {
    if (_userPagingDao == null) {
      synchronized (this) {
        if (_userPagingDao == null) {
          // The user paging implementation comes from the core user paging package, next to its
          // interface.
          _userPagingDao = new com.elvivik.socialcloud.sdk.core.data.user.paging.UserPagingDao_Impl(this);
        }
      }
    }
    return _userPagingDao;
  }

  @Override
  public EkoChannelExtraDao channelExtraDao() {
    if (_channelExtraDao == null) {
      synchronized (this) {
        if (_channelExtraDao == null) {
          // A DAO kept by a caller stays bound to this database object, so if this object is
          // closed and replaced, DAOs must be fetched again from the new one.
          _channelExtraDao = new com.syvavia.ekosdk.internal.data.dao.EkoChannelExtraDao_Impl(this);
        }
      }
    }
    return _channelExtraDao;
  }
}
