/*
 * Stores the SDK's login accounts in the account table and reads back the one flagged active.
 * Writes go through an insert-or-replace adapter and two shared UPDATE statements, each inside its
 * own transaction. Reads go through querySingle, which maps at most one cursor row to an
 * EkoAccount and turns an empty result into null. getCurrentAccountSingle wraps the active-account
 * read so that a missing row becomes an EmptyResultSetException error. Timestamps cross the
 * database as strings through the one DateTimeTypeConverter field, which both binding and reading
 * use.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.model.EkoAccount;

import io.reactivex.rxjava3.core.Single;

/**
 * Room implementation of {@link EkoAccountDao} over the table {@code account}, written in the form
 * Room's processor generates.
 */
public final class EkoAccountDao_Impl extends EkoAccountDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so inserting an account that clashes with a stored row on a unique key
   * overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<EkoAccount> __insertionAdapter;

  /**
   * Shared statements are compiled once and handed out by acquire; each use must release its
   * statement afterwards, as deactivateAll and deactivate do in their finally blocks.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeactivateAll;

  private final SharedSQLiteStatement __preparedStmtOfDeactivate;

  /**
   * Turns DateTime into its stored string for binding and back for reading; the reading side skips
   * it for NULL columns.
   */
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public EkoAccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<EkoAccount>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `account` (`userId`,`accessToken`,`refreshToken`,`deviceId`,`issuedAt`,`expiresAt`,`aboutToExpireAt`,`isActive`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoAccount value) {
        // Positions 1 to 8 follow the column list of createQuery. userId and deviceId are bound
        // with bindString directly, so they must be non-null, while the nullable columns go
        // through bindNullable.
        stmt.bindString(1, value.getUserId());
        bindNullable(stmt, 2, value.getAccessToken());
        bindNullable(stmt, 3, value.getRefreshToken());
        stmt.bindString(4, value.getDeviceId());
        bindNullable(stmt, 5, __dateTimeTypeConverter.dateTimeToString(value.getIssuedAt()));
        bindNullable(stmt, 6, __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt()));
        bindNullable(stmt, 7, __dateTimeTypeConverter.dateTimeToString(value.getAboutToExpireAt()));
        // Booleans are stored as 1 or 0; querySingle reads any non-zero value back as true.
        stmt.bindLong(8, value.isActive() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeactivateAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE account SET isActive = 0";
      }
    };
    this.__preparedStmtOfDeactivate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE account SET isActive = 0 WHERE userId = ?";
      }
    };
  }

  /**
   * Binds SQL NULL for a null string, since bindString rejects null.
   */
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  EkoAccount getAccountNow(final String userId) {
    // LIMIT 1 keeps the cursor to one row; the statement is released inside querySingle, not here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM account WHERE userId = ? LIMIT 1", 1);
    _statement.bindString(1, userId);
    return querySingle(_statement);
  }

  @Override
  void insertOrReplace(final EkoAccount account) {
    // Room throws here if the call is made from within a suspending transaction, which this
    // blocking code cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deactivateAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after endTransaction in finally, so the
    // statement is given back even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeactivateAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeactivateAll.release(_stmt);
    }
  }

  @Override
  void deactivate(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeactivate.acquire();
    _stmt.bindString(1, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeactivate.release(_stmt);
    }
  }

  @Override
  public Single<EkoAccount> getCurrentAccountSingle() {
    // fromCallable runs the query only on subscription. Single cannot emit null, so the absence of
    // an active row becomes an EmptyResultSetException error.
    return Single.fromCallable(() -> {
      EkoAccount account = getCurrentAccountNow();
      if (account == null) {
        throw new EmptyResultSetException("Query returned empty result set: SELECT * FROM account WHERE isActive = 1 LIMIT 1");
      }
      return account;
    });
  }

  @Override
  public EkoAccount getCurrentAccountNow() {
    // There is no ORDER BY, so if more than one row has isActive = 1, which one comes back is not
    // fixed; keeping at most one row active is left to the writers.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM account WHERE isActive = 1 LIMIT 1", 0);
    return querySingle(_statement);
  }

  /**
   * Lets a caller group several of these calls, such as deactivateAll followed by insertOrReplace,
   * into one database transaction.
   */
  @Override
  public void runInTransaction(final Runnable body) {
    __db.runInTransaction(body);
  }

  /**
   * Returns null when the cursor is empty, else maps its first row. getColumnIndexOrThrow throws
   * if a column is missing. The finally block closes the cursor and releases the statement on
   * every path, so the passed statement must not be used after this call.
   */
  private EkoAccount querySingle(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final EkoAccount _result = new EkoAccount();
      // userId and deviceId are read without a NULL check, matching how they are bound.
      _result.setUserId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userId")));
      final int _accessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      _result.setAccessToken(_cursor.isNull(_accessToken) ? null : _cursor.getString(_accessToken));
      final int _refreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
      _result.setRefreshToken(_cursor.isNull(_refreshToken) ? null : _cursor.getString(_refreshToken));
      _result.setDeviceId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId")));
      _result.setIssuedAt(readDateTime(_cursor, "issuedAt", _result.getIssuedAt()));
      _result.setExpiresAt(readDateTime(_cursor, "expiresAt", _result.getExpiresAt()));
      _result.setAboutToExpireAt(readDateTime(_cursor, "aboutToExpireAt", _result.getAboutToExpireAt()));
      _result.setActive(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isActive")) != 0);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the parsed column value, or fallback when the column is NULL or the converter yields
   * null. querySingle passes the new object's own getter as fallback, so a NULL issuedAt keeps
   * whatever value new EkoAccount() gave it.
   */
  private org.joda.time.DateTime readDateTime(Cursor cursor, String column, org.joda.time.DateTime fallback) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    final org.joda.time.DateTime value = cursor.isNull(index) ? null : __dateTimeTypeConverter.stringToDateTime(cursor.getString(index));
    return value != null ? value : fallback;
  }
}
