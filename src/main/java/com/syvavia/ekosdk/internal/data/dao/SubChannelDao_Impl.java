/*
 * Stores and reads sub-channel rows in the `sub_channel` SQLite table through Room, mapping each
 * SubChannelEntity to seventeen columns and back. Writes go through adapters and shared statements
 * built once in the constructor. Each write runs inside a begin, mark-successful, end transaction,
 * so a thrown exception rolls it back. Reads either run at once on the calling thread or return
 * RxJava Flowables that rerun their query whenever Room reports a change to the tables they watch.
 * One DateTimeTypeConverter instance turns the five timestamp fields into strings on every write
 * and back on every read.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.SubChannelEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubChannelDao_Impl extends SubChannelDao {
  // Every adapter, shared statement and query in this class is bound to this database. It supplies
  // the transactions and the change tracking that the Flowables rely on to rerun.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert. It writes with INSERT OR REPLACE,
  // so a row that collides with an existing one on a unique or primary-key constraint replaces
  // that row instead of failing.
  private final EntityInsertionAdapter<SubChannelEntity> __insertionAdapterOfSubChannelEntity;

  // One converter instance shared by all bind and read paths. Each of the five DateTime fields
  // passes through dateTimeToString before binding and through stringToDateTime after reading, so
  // the stored text is whatever this converter produces.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  // Deletes by the pair of channelId and subChannelId taken from the given entity; every other
  // field of the entity is ignored.
  private final EntityDeletionOrUpdateAdapter<SubChannelEntity> __deletionAdapterOfSubChannelEntity;

  // Rewrites all seventeen columns of the row matched by the entity's channelId and subChannelId
  // pair.
  private final EntityDeletionOrUpdateAdapter<SubChannelEntity> __updateAdapterOfSubChannelEntity;

  // Compiled once and reused. Each acquire must be followed by a release so the next caller can
  // reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared the same way as the delete-all statement, with one placeholder for the subChannelId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Shared the same way, with one placeholder for the subChannelId whose flag is set.
  private final SharedSQLiteStatement __preparedStmtOfSoftDeleteById;

  // Only builds the adapters and statement holders; no SQL runs here. Each holder asks its
  // createQuery for SQL when it is first used.
  public SubChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubChannelEntity = new EntityInsertionAdapter<SubChannelEntity>(__db) {
      // The placeholders follow the column list one for one, so bind below must fill indices 1 to
      // 17 in this exact order. Adding a column means changing both the list and the binds.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sub_channel` (`subChannelId`,`channelId`,`publicChannelId`,`networkId`,`channelType`,`name`,`messageCount`,`isDeleted`,`latestMessageId`,`lastActivity`,`creatorId`,`creatorPublicId`,`path`,`editedAt`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubChannelEntity value) {
        // bindString rejects null, so each nullable String column binds SQL NULL when its getter
        // returns null.
        if (value.getSubChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubChannelId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getPublicChannelId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPublicChannelId());
        }
        if (value.getNetworkId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNetworkId());
        }
        if (value.getChannelType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChannelType());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        // Bound with no null check, so this column always receives a number.
        stmt.bindLong(7, value.getMessageCount());
        // SQLite has no boolean type. True is stored as 1 and false as 0, and the reads turn any
        // nonzero value back into true.
        final int _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getLatestMessageId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLatestMessageId());
        }
        // The converter decides the text form of the timestamp. If it returns null, the column is
        // written as NULL.
        final String _tmp_1 = __dateTimeTypeConverter.dateTimeToString(value.getLastActivity());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getCreatorId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatorId());
        }
        if (value.getCreatorPublicId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreatorPublicId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPath());
        }
        // The same null rule applies to editedAt, createdAt, updatedAt and expiresAt at indices 14
        // to 17.
        final String _tmp_2 = __dateTimeTypeConverter.dateTimeToString(value.getEditedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        final String _tmp_3 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        final String _tmp_4 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
      }
    };
    this.__deletionAdapterOfSubChannelEntity = new EntityDeletionOrUpdateAdapter<SubChannelEntity>(__db) {
      // Matches on both channelId and subChannelId, so a delete removes only the row holding that
      // exact pair.
      @Override
      public String createQuery() {
        return "DELETE FROM `sub_channel` WHERE `channelId` = ? AND `subChannelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubChannelEntity value) {
        // Binds follow the WHERE clause: channelId goes to index 1 and subChannelId to index 2,
        // the reverse of the insert order.
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
        if (value.getSubChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubChannelId());
        }
      }
    };
    this.__updateAdapterOfSubChannelEntity = new EntityDeletionOrUpdateAdapter<SubChannelEntity>(__db) {
      // UPDATE OR ABORT stops this statement and undoes its changes if a constraint is violated.
      // Rows are matched by the same channelId and subChannelId pair that the delete uses.
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sub_channel` SET `subChannelId` = ?,`channelId` = ?,`publicChannelId` = ?,`networkId` = ?,`channelType` = ?,`name` = ?,`messageCount` = ?,`isDeleted` = ?,`latestMessageId` = ?,`lastActivity` = ?,`creatorId` = ?,`creatorPublicId` = ?,`path` = ?,`editedAt` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `channelId` = ? AND `subChannelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubChannelEntity value) {
        // Indices 1 to 17 fill the SET list in the same order as the insert columns.
        if (value.getSubChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubChannelId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getPublicChannelId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPublicChannelId());
        }
        if (value.getNetworkId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNetworkId());
        }
        if (value.getChannelType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChannelType());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        stmt.bindLong(7, value.getMessageCount());
        final int _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getLatestMessageId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLatestMessageId());
        }
        final String _tmp_1 = __dateTimeTypeConverter.dateTimeToString(value.getLastActivity());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getCreatorId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatorId());
        }
        if (value.getCreatorPublicId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreatorPublicId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPath());
        }
        final String _tmp_2 = __dateTimeTypeConverter.dateTimeToString(value.getEditedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        final String _tmp_3 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        final String _tmp_4 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        // Indices 18 and 19 fill the WHERE clause from the same entity, so the SET of subChannelId
        // and channelId writes back the values those columns already hold, and this update cannot
        // move a row to a new key. Example: an entity with channelId c1 and subChannelId s1
        // updates only row (c1, s1).
        if (value.getChannelId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getChannelId());
        }
        if (value.getSubChannelId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSubChannelId());
        }
      }
    };
    // Removes every row of the table, since the statement has no WHERE clause.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sub_channel";
        return _query;
      }
    };
    // Hard delete by subChannelId alone, so a row with that id goes whatever its channelId.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sub_channel where subChannelId = ?";
        return _query;
      }
    };
    // Soft delete: the row stays and isDeleted becomes 1. Reads still find it, and queries that
    // filter on isDeleted decide whether it shows.
    this.__preparedStmtOfSoftDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update sub_channel set isDeleted = 1 where subChannelId = ? ";
        return _query;
      }
    };
  }

  // Writes one entity inside its own transaction. If the insert throws, setTransactionSuccessful
  // is skipped and endTransaction rolls back. The assert guards against running this blocking call
  // inside a coroutine-held Room transaction.
  @Override
  public void insertImpl(final SubChannelEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubChannelEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All entities share one transaction, so the batch is stored whole or not at all. An empty list
  // commits nothing.
  @Override
  public void insertImpl(final List<? extends SubChannelEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubChannelEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row matched by the entity's key pair. A missing row is not an error, and the
  // affected-row count from handle is discarded.
  @Override
  public void delete(final SubChannelEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSubChannelEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One transaction covers the batch, so a failure on any entity rolls back every deletion in the
  // list.
  @Override
  public void delete(final List<? extends SubChannelEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSubChannelEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction shape as insertImpl. If no row matches the key pair, nothing changes and no
  // error is raised.
  @Override
  public void updateImpl(final SubChannelEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSubChannelEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the superclass insert inside a transaction opened here, so every write that method issues
  // commits together or rolls back together.
  @Override
  public void insert(final SubChannelEntity object) {
    __db.beginTransaction();
    try {
      super.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List form of the wrapper above. Whatever the superclass does for the list shares this single
  // transaction.
  @Override
  public void insert(final List<? extends SubChannelEntity> objects) {
    __db.beginTransaction();
    try {
      super.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the superclass update in one transaction, so a failure partway through leaves the table
  // unchanged.
  @Override
  public void update(final SubChannelEntity object) {
    __db.beginTransaction();
    try {
      super.update(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction opens and released after it ends, in the
  // finally, so it returns for reuse even when the delete throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns a deferred Completable: nothing touches the database until subscription, and each
  // subscription runs the delete again. The id is bound inside the callable on each run. A null id
  // binds NULL, and since `= NULL` is never true in SQL, no row is deleted. Statement errors reach
  // the subscriber's onError.
  @Override
  public Completable deleteById(final String subChanelId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (subChanelId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, subChanelId);
        }
        __db.beginTransaction();
        try {
          // Completes normally even when zero rows matched, because the affected count is not
          // checked.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
        // A Void callable must return null. Completable.fromCallable ignores the value and signals
        // completion.
        return null;
      }
    });
  }

  // Same deferred shape as deleteById, but it runs the isDeleted update. The row stays, and after
  // the commit Flowables watching sub_channel rerun and see the new flag.
  @Override
  public Completable softDeleteById(final String subChanelId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDeleteById.acquire();
        int _argIndex = 1;
        if (subChanelId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, subChanelId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfSoftDeleteById.release(_stmt);
        }
        return null;
      }
    });
  }

  // Binds the id once here, and the returned Flowable holds that bound query. RxRoom runs the
  // callable on subscription and again after each committed change to sub_channel, emitting the
  // row as it then stands.
  @Override
  public Flowable<SubChannelEntity> getSubChannel(final String subChanelId) {
    final String _sql = "select * from sub_channel where subChannelId = ?";
    // Pooled query object sized for one bind argument. The callable below keeps using it, so it is
    // released in finalize rather than after the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (subChanelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subChanelId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"sub_channel"}, new Callable<SubChannelEntity>() {
      @Override
      public SubChannelEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so they follow whatever order
          // select * returns. A missing column throws.
          final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfPublicChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicChannelId");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfLatestMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessageId");
          final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPublicId");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final SubChannelEntity _result;
          // Only the first row is mapped. If several rows share this subChannelId, the rest are
          // ignored. With no row the result is null, which RxJava cannot emit as an item, so that
          // run produces no emission.
          if(_cursor.moveToFirst()) {
            _result = new SubChannelEntity();
            if (_cursor.isNull(_cursorIndexOfSubChannelId)) {
              _result.setSubChannelId(null);
            } else {
              _result.setSubChannelId(_cursor.getString(_cursorIndexOfSubChannelId));
            }
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _result.setChannelId(null);
            } else {
              _result.setChannelId(_cursor.getString(_cursorIndexOfChannelId));
            }
            if (_cursor.isNull(_cursorIndexOfPublicChannelId)) {
              _result.setPublicChannelId(null);
            } else {
              _result.setPublicChannelId(_cursor.getString(_cursorIndexOfPublicChannelId));
            }
            if (_cursor.isNull(_cursorIndexOfNetworkId)) {
              _result.setNetworkId(null);
            } else {
              _result.setNetworkId(_cursor.getString(_cursorIndexOfNetworkId));
            }
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _result.setChannelType(null);
            } else {
              _result.setChannelType(_cursor.getString(_cursorIndexOfChannelType));
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.setName(null);
            } else {
              _result.setName(_cursor.getString(_cursorIndexOfName));
            }
            final int _tmpMessageCount;
            _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
            _result.setMessageCount(_tmpMessageCount);
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            // Any nonzero value counts as deleted: 1 gives true, 0 gives false, and a stray 2
            // would also give true.
            _tmpIsDeleted = _tmp != 0;
            _result.setDeleted(_tmpIsDeleted);
            if (_cursor.isNull(_cursorIndexOfLatestMessageId)) {
              _result.setLatestMessageId(null);
            } else {
              _result.setLatestMessageId(_cursor.getString(_cursorIndexOfLatestMessageId));
            }
            final String _tmp_1;
            // NULL stays null here and still passes through stringToDateTime, so the converter
            // decides what an absent timestamp becomes.
            if (_cursor.isNull(_cursorIndexOfLastActivity)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLastActivity);
            }
            _result.setLastActivity(__dateTimeTypeConverter.stringToDateTime(_tmp_1));
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _result.setCreatorId(null);
            } else {
              _result.setCreatorId(_cursor.getString(_cursorIndexOfCreatorId));
            }
            if (_cursor.isNull(_cursorIndexOfCreatorPublicId)) {
              _result.setCreatorPublicId(null);
            } else {
              _result.setCreatorPublicId(_cursor.getString(_cursorIndexOfCreatorPublicId));
            }
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _result.setPath(null);
            } else {
              _result.setPath(_cursor.getString(_cursorIndexOfPath));
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEditedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEditedAt);
            }
            _result.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _result.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_4));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            _result.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_5));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. _statement must survive because the Flowable reruns
          // it.
          _cursor.close();
        }
      }

      // Returns the pooled query object only when this Callable is garbage-collected, since the
      // Flowable may rerun the bound query at any point before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking single-row read on the calling thread; limit 1 lets SQLite stop at the first match.
  // Returns null when no row has the id, and also when id is null, because `= NULL` matches
  // nothing.
  @Override
  public SubChannelEntity getByIdNowImpl(final String id) {
    final String _sql = "select * from sub_channel where subChannelId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfPublicChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicChannelId");
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
      final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfLatestMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessageId");
      final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
      final int _cursorIndexOfCreatorPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPublicId");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
      final SubChannelEntity _result;
      // With limit 1 there is at most one row, so a false moveToFirst means no match and a null
      // result.
      if(_cursor.moveToFirst()) {
        _result = new SubChannelEntity();
        // This mapping mirrors getSubChannel field by field. When columns change, keep both in
        // step with the insert column list.
        if (_cursor.isNull(_cursorIndexOfSubChannelId)) {
          _result.setSubChannelId(null);
        } else {
          _result.setSubChannelId(_cursor.getString(_cursorIndexOfSubChannelId));
        }
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _result.setChannelId(null);
        } else {
          _result.setChannelId(_cursor.getString(_cursorIndexOfChannelId));
        }
        if (_cursor.isNull(_cursorIndexOfPublicChannelId)) {
          _result.setPublicChannelId(null);
        } else {
          _result.setPublicChannelId(_cursor.getString(_cursorIndexOfPublicChannelId));
        }
        if (_cursor.isNull(_cursorIndexOfNetworkId)) {
          _result.setNetworkId(null);
        } else {
          _result.setNetworkId(_cursor.getString(_cursorIndexOfNetworkId));
        }
        if (_cursor.isNull(_cursorIndexOfChannelType)) {
          _result.setChannelType(null);
        } else {
          _result.setChannelType(_cursor.getString(_cursorIndexOfChannelType));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.setName(null);
        } else {
          _result.setName(_cursor.getString(_cursorIndexOfName));
        }
        final int _tmpMessageCount;
        _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
        _result.setMessageCount(_tmpMessageCount);
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        _result.setDeleted(_tmpIsDeleted);
        if (_cursor.isNull(_cursorIndexOfLatestMessageId)) {
          _result.setLatestMessageId(null);
        } else {
          _result.setLatestMessageId(_cursor.getString(_cursorIndexOfLatestMessageId));
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastActivity)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLastActivity);
        }
        _result.setLastActivity(__dateTimeTypeConverter.stringToDateTime(_tmp_1));
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _result.setCreatorId(null);
        } else {
          _result.setCreatorId(_cursor.getString(_cursorIndexOfCreatorId));
        }
        if (_cursor.isNull(_cursorIndexOfCreatorPublicId)) {
          _result.setCreatorPublicId(null);
        } else {
          _result.setCreatorPublicId(_cursor.getString(_cursorIndexOfCreatorPublicId));
        }
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _result.setPath(null);
        } else {
          _result.setPath(_cursor.getString(_cursorIndexOfPath));
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEditedAt);
        }
        _result.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_4));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfExpiresAt);
        }
        _result.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_5));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // IN with a single placeholder acts as equality here, so the list holds every row whose
  // subChannelId equals the argument, across channelIds. An empty list is still emitted when
  // nothing matches, unlike the single-entity Flowables, because an empty list is a real item.
  @Override
  public Flowable<List<SubChannelEntity>> observeSubChanel(final String subChanelId) {
    final String _sql = "select * from sub_channel where subChannelId IN (?)";
    // Held by the Flowable for its whole life and released in finalize, as in getSubChannel.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (subChanelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subChanelId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"sub_channel"}, new Callable<List<SubChannelEntity>>() {
      @Override
      public List<SubChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfPublicChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicChannelId");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfLatestMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessageId");
          final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPublicId");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          // Presized to the row count so the loop adds without growing the list. moveToNext starts
          // before the first row, so an empty cursor skips the loop.
          final List<SubChannelEntity> _result = new ArrayList<SubChannelEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubChannelEntity _item;
            _item = new SubChannelEntity();
            if (_cursor.isNull(_cursorIndexOfSubChannelId)) {
              _item.setSubChannelId(null);
            } else {
              _item.setSubChannelId(_cursor.getString(_cursorIndexOfSubChannelId));
            }
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _item.setChannelId(null);
            } else {
              _item.setChannelId(_cursor.getString(_cursorIndexOfChannelId));
            }
            if (_cursor.isNull(_cursorIndexOfPublicChannelId)) {
              _item.setPublicChannelId(null);
            } else {
              _item.setPublicChannelId(_cursor.getString(_cursorIndexOfPublicChannelId));
            }
            if (_cursor.isNull(_cursorIndexOfNetworkId)) {
              _item.setNetworkId(null);
            } else {
              _item.setNetworkId(_cursor.getString(_cursorIndexOfNetworkId));
            }
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _item.setChannelType(null);
            } else {
              _item.setChannelType(_cursor.getString(_cursorIndexOfChannelType));
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.setName(null);
            } else {
              _item.setName(_cursor.getString(_cursorIndexOfName));
            }
            final int _tmpMessageCount;
            _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
            _item.setMessageCount(_tmpMessageCount);
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            _item.setDeleted(_tmpIsDeleted);
            if (_cursor.isNull(_cursorIndexOfLatestMessageId)) {
              _item.setLatestMessageId(null);
            } else {
              _item.setLatestMessageId(_cursor.getString(_cursorIndexOfLatestMessageId));
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastActivity)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLastActivity);
            }
            _item.setLastActivity(__dateTimeTypeConverter.stringToDateTime(_tmp_1));
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _item.setCreatorId(null);
            } else {
              _item.setCreatorId(_cursor.getString(_cursorIndexOfCreatorId));
            }
            if (_cursor.isNull(_cursorIndexOfCreatorPublicId)) {
              _item.setCreatorPublicId(null);
            } else {
              _item.setCreatorPublicId(_cursor.getString(_cursorIndexOfCreatorPublicId));
            }
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _item.setPath(null);
            } else {
              _item.setPath(_cursor.getString(_cursorIndexOfPath));
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEditedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEditedAt);
            }
            _item.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_4));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            _item.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_5));
            // Rows are added in cursor order. The query has no order by, so that order is whatever
            // SQLite returns.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same late release as in getSubChannel, because this Flowable also reruns the bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the most recently updated sub-channel whose updatedAt is later than now and whose id is
  // not listed in the paging-id table under the given hash and nonce. A non-null isDeleted filters
  // on the flag. When it is null, the case falls through to subChannelId is not null, which keeps
  // every row that has an id.
  @Override
  public Flowable<SubChannelEntity> getLatestSubChannelImpl(final Boolean isDeleted, final int hash,
      final int nonce, final DateTime now) {
    // Five placeholders in order: isDeleted twice (once for the case test and once for the
    // comparison), then now, hash and nonce. The binds below must keep that order.
    final String _sql = "SELECT * from sub_channel where case when ? is not null then sub_channel.isDeleted = ? else sub_channel.subChannelId is not null end and sub_channel.updatedAt > ? and sub_channel.subChannelId not in (SELECT amity_paging_id.id from amity_paging_id where amity_paging_id.hash = (?) and amity_paging_id.nonce = (?) ) order by sub_channel.updatedAt desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // Both copies come from the same Boolean. Boolean.FALSE gives 0 for both, so the case takes
    // its first branch and keeps only rows with isDeleted = 0. A null gives NULL for both, and the
    // second branch applies.
    final Integer _tmp;
    if (isDeleted == null) {
      _tmp = null;
    } else {
      _tmp = isDeleted ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Integer _tmp_1;
    if (isDeleted == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = isDeleted ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    // now goes through the same converter used on write, so it is compared with updatedAt in the
    // stored form. A null now binds NULL, and `updatedAt > NULL` is never true, so no row matches.
    final String _tmp_2 = __dateTimeTypeConverter.dateTimeToString(now);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    // hash and nonce are ints bound as longs. Together they pick which paging-id rows exclude ids
    // from the result.
    _statement.bindLong(_argIndex, hash);
    _argIndex = 5;
    _statement.bindLong(_argIndex, nonce);
    // Reruns when either sub_channel or the paging-id table changes, since both appear in the
    // query. Recording an id in the paging table can therefore drop that row from the next
    // emission.
    return RxRoom.createFlowable(__db, false, new String[]{"sub_channel","amity_paging_id"}, new Callable<SubChannelEntity>() {
      @Override
      public SubChannelEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column lookup and mapping match the other single-row reads, so a new column has to be
          // added here too.
          final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfPublicChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicChannelId");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfLatestMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessageId");
          final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPublicId");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final SubChannelEntity _result;
          // order by updatedAt desc with limit 1 leaves at most the newest qualifying row. No row
          // yields null and no emission for that run.
          if(_cursor.moveToFirst()) {
            _result = new SubChannelEntity();
            if (_cursor.isNull(_cursorIndexOfSubChannelId)) {
              _result.setSubChannelId(null);
            } else {
              _result.setSubChannelId(_cursor.getString(_cursorIndexOfSubChannelId));
            }
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _result.setChannelId(null);
            } else {
              _result.setChannelId(_cursor.getString(_cursorIndexOfChannelId));
            }
            if (_cursor.isNull(_cursorIndexOfPublicChannelId)) {
              _result.setPublicChannelId(null);
            } else {
              _result.setPublicChannelId(_cursor.getString(_cursorIndexOfPublicChannelId));
            }
            if (_cursor.isNull(_cursorIndexOfNetworkId)) {
              _result.setNetworkId(null);
            } else {
              _result.setNetworkId(_cursor.getString(_cursorIndexOfNetworkId));
            }
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _result.setChannelType(null);
            } else {
              _result.setChannelType(_cursor.getString(_cursorIndexOfChannelType));
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.setName(null);
            } else {
              _result.setName(_cursor.getString(_cursorIndexOfName));
            }
            final int _tmpMessageCount;
            _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
            _result.setMessageCount(_tmpMessageCount);
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            _result.setDeleted(_tmpIsDeleted);
            if (_cursor.isNull(_cursorIndexOfLatestMessageId)) {
              _result.setLatestMessageId(null);
            } else {
              _result.setLatestMessageId(_cursor.getString(_cursorIndexOfLatestMessageId));
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastActivity)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLastActivity);
            }
            _result.setLastActivity(__dateTimeTypeConverter.stringToDateTime(_tmp_1));
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _result.setCreatorId(null);
            } else {
              _result.setCreatorId(_cursor.getString(_cursorIndexOfCreatorId));
            }
            if (_cursor.isNull(_cursorIndexOfCreatorPublicId)) {
              _result.setCreatorPublicId(null);
            } else {
              _result.setCreatorPublicId(_cursor.getString(_cursorIndexOfCreatorPublicId));
            }
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _result.setPath(null);
            } else {
              _result.setPath(_cursor.getString(_cursorIndexOfPath));
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEditedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEditedAt);
            }
            _result.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _result.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_4));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            _result.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_5));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same late release as the other Flowable reads, because this query is also rerun on each
      // change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because the only converter this class uses is the field it creates
  // itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
