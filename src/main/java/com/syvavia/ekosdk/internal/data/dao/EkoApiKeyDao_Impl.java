/*
 * Persists the SDK's API key in the api_key table and reads it back. insert writes through an
 * insert-or-replace adapter inside a transaction. Both readers share queryCurrent, which maps the
 * first row or returns null. getCurrentApiKey turns that null into an empty Maybe, while
 * getCurrentApiKeySingle turns it into an EmptyResultSetException error.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvavia.ekosdk.internal.data.model.EkoApiKey;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

/**
 * Room implementation of {@link EkoApiKeyDao} over the table {@code api_key}, written in the form
 * Room's processor generates.
 */
public final class EkoApiKeyDao_Impl extends EkoApiKeyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EkoApiKey> __insertionAdapter;

  public EkoApiKeyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<EkoApiKey>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `api_key` (`id`,`apiKey`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoApiKey value) {
        // A null id is bound as SQL NULL; apiKey goes through bindString and so must be non-null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindString(2, value.getApiKey());
      }
    };
  }

  @Override
  public void insert(final EkoApiKey apiKey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(apiKey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up both column indexes before moving the cursor, so a missing column throws even when
   * the table is empty. The finally block closes the cursor and releases the statement on every
   * path.
   */
  private EkoApiKey queryCurrent() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from api_key LIMIT 1", 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final EkoApiKey _result = new EkoApiKey();
      _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
      // A NULL apiKey column is mapped to an empty string rather than null, while a NULL id stays
      // null.
      _result.setApiKey(_cursor.isNull(_cursorIndexOfApiKey) ? "" : _cursor.getString(_cursorIndexOfApiKey));
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<EkoApiKey> getCurrentApiKey() {
    // Maybe.fromCallable completes without a value when the callable returns null, so an empty
    // table gives an empty Maybe; the query runs again on each subscription.
    return Maybe.fromCallable(this::queryCurrent);
  }

  @Override
  public Single<EkoApiKey> getCurrentApiKeySingle() {
    return Single.fromCallable(() -> {
      EkoApiKey key = queryCurrent();
      if (key == null) {
        throw new EmptyResultSetException("Query returned empty result set: SELECT * from api_key LIMIT 1");
      }
      return key;
    });
  }
}
