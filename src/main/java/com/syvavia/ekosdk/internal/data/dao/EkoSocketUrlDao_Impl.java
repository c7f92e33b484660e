/*
 * Keeps the socket address row through Room. insert binds an EkoSocketUrl to the three ? markers
 * of an INSERT OR REPLACE through an adapter made once in the constructor, and runs it inside a
 * transaction. getCurrentSocketUrl defers its query until a subscriber arrives, turns the first
 * row into an EkoSocketUrl, and completes the Maybe empty when no row exists.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvavia.ekosdk.internal.data.model.EkoSocketUrl;

import io.reactivex.rxjava3.core.Maybe;

/**
 * Room implementation of {@link EkoSocketUrlDao} over the table {@code socket_url}, written in the form
 * Room's processor generates.
 */
public final class EkoSocketUrlDao_Impl extends EkoSocketUrlDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EkoSocketUrl> __insertionAdapter;

  public EkoSocketUrlDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<EkoSocketUrl>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that collides on a unique key takes the place of the old row
        // instead of failing.
        return "INSERT OR REPLACE INTO `socket_url` (`id`,`socketUrl`,`updateAt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoSocketUrl value) {
        // bindString accepts no null, so a null id or address is bound with bindNull. Marker
        // indexes 1, 2 and 3 match the column list id, socketUrl, updateAt.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSocketUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSocketUrl());
        }
        stmt.bindLong(3, value.getUpdateAt());
      }
    };
  }

  @Override
  public void insert(final EkoSocketUrl url) {
    __db.assertNotSuspendingTransaction();
    // The finally block ends the transaction. The write is committed only when the insert returned
    // and setTransactionSuccessful ran; an exception rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(url);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<EkoSocketUrl> getCurrentSocketUrl() {
    final String _sql = "SELECT * from socket_url LIMIT 1";
    // The query runs once per subscription. Returning null from the callable completes the Maybe
    // empty rather than emitting a value.
    return Maybe.fromCallable(() -> {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Indexes are resolved before moveToFirst. An absent column therefore throws and reaches
        // the subscriber as an error, with or without rows.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "socketUrl");
        final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
        if (!_cursor.moveToFirst()) {
          return null;
        }
        final EkoSocketUrl _result = new EkoSocketUrl();
        _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
        _result.setSocketUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
        _result.setUpdateAt(_cursor.getLong(_cursorIndexOfUpdateAt));
        return _result;
      } finally {
        // Both the cursor and the acquired statement are freed whether the read returns a row,
        // returns null or throws.
        _cursor.close();
        _statement.release();
      }
    });
  }
}
