/*
 * Writes and reads the stored MQTT address row through Room. The constructor builds one insertion
 * adapter. Its bind step fills the three ? markers of an INSERT OR REPLACE from an EkoMqttUrl, and
 * insert runs that adapter inside a transaction. getCurrentMqttUrl returns a lazy Maybe that reads
 * the first row when subscribed, maps it back to an EkoMqttUrl, and completes empty when the table
 * has no row.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvavia.ekosdk.internal.data.model.EkoMqttUrl;

import io.reactivex.rxjava3.core.Maybe;

/**
 * Room implementation of {@link EkoMqttUrlDao} over the table {@code mqtt_url}, written in the form
 * Room's processor generates.
 */
public final class EkoMqttUrlDao_Impl extends EkoMqttUrlDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EkoMqttUrl> __insertionAdapter;

  public EkoMqttUrlDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<EkoMqttUrl>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique key is replaced rather than making the
        // insert fail.
        return "INSERT OR REPLACE INTO `mqtt_url` (`id`,`mqttUrl`,`updateAt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoMqttUrl value) {
        // Null strings go through bindNull because bindString takes no null value. Indexes 1 to 3
        // follow the column order of the statement above.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMqttUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMqttUrl());
        }
        stmt.bindLong(3, value.getUpdateAt());
      }
    };
  }

  @Override
  public void insert(final EkoMqttUrl url) {
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached. If
    // the insert throws, the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(url);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<EkoMqttUrl> getCurrentMqttUrl() {
    final String _sql = "SELECT * from mqtt_url LIMIT 1";
    // Nothing runs until subscription. When the callable returns null, the Maybe completes empty
    // instead of emitting.
    return Maybe.fromCallable(() -> {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indexes are looked up before the cursor moves, so a missing column makes the
        // Maybe end in an error even when the table is empty.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mqttUrl");
        final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
        if (!_cursor.moveToFirst()) {
          return null;
        }
        final EkoMqttUrl _result = new EkoMqttUrl();
        _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
        _result.setMqttUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
        _result.setUpdateAt(_cursor.getLong(_cursorIndexOfUpdateAt));
        return _result;
      } finally {
        // The cursor and the pooled statement are released on every path, including the
        // empty-table and error cases.
        _cursor.close();
        _statement.release();
      }
    });
  }
}
