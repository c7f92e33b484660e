/*
 * Serves paged reads of sub-channel rows. queryPagingData takes a ready-made SQL query and wraps
 * it in a Room LimitOffsetDataSource, then returns it as a PagingSource. Each page's cursor rows
 * become SubChannelEntity objects through the private cursor converter. The SQL-building methods
 * and getSubChannelPagingSource hand their work to SubChannelPagingDao.DefaultImpls and pass this
 * DAO along, so the shared interface logic can call back into it. One DateTimeTypeConverter is
 * reused for every timestamp column of every row.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel.paging;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SimpleSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.SubChannelEntity;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SubChannelPagingDao_Impl implements SubChannelPagingDao {
  /**
   * Reused for all five timestamp columns (lastActivity, editedAt, createdAt, updatedAt,
   * expiresAt) and for every row, instead of being created per read.
   */
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  /**
   * Set once in the constructor and handed to every LimitOffsetDataSource this DAO creates, so all
   * paging reads run against this one database.
   */
  private final RoomDatabase __db;

  public SubChannelPagingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, SubChannelEntity> queryPagingData(SimpleSQLiteQuery sqlQuery) {
    // The anonymous factory below captures this query, so every data source it creates runs the
    // same SQL. Only the page's limit and offset change.
    final SimpleSQLiteQuery internalQuery = sqlQuery;
    // asPagingSourceFactory() adapts the older DataSource.Factory to the Paging 3 API, and
    // invoke() builds one PagingSource from it right away for the caller.
    return new DataSource.Factory<Integer, SubChannelEntity>() {
      @Override
      public LimitOffsetDataSource<SubChannelEntity> create() {
        // The trailing names are the tables Room watches. A write to "sub_channel" or
        // "amity_paging_id" invalidates this source so the pager reloads. The two false flags are
        // the inTransaction and register-observer-immediately options of LimitOffsetDataSource.
        return new LimitOffsetDataSource<SubChannelEntity>(__db, internalQuery, false, false, "sub_channel","amity_paging_id") {
          @Override
          protected List<SubChannelEntity> convertRows(Cursor cursor) {
            // The list is presized to the page cursor's row count, so a page of 20 rows allocates
            // room for exactly 20 entities.
            final List<SubChannelEntity> _result = new ArrayList<SubChannelEntity>(cursor.getCount());
            // The cursor starts before its first row. moveToNext returns false after the last row,
            // so each row is converted exactly once, in query order.
            while(cursor.moveToNext()) {
              final SubChannelEntity _item;
              _item = __entityCursorConverter_comSyvaviaEkosdkInternalSubChannelEntity(cursor);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  public PagingSource<Integer, SubChannelEntity> getSubChannelPagingSource(String channelId, boolean isDeleted) {
    // Passing this lets the interface's default body reach this DAO's other methods. The channel
    // id and deleted flag go through unchanged.
    return SubChannelPagingDao.DefaultImpls.getSubChannelPagingSource(this, channelId, isDeleted);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(String tableName, String primaryKeyColumnName,
      Map<String, ?> additionalPrimaryKeys,
      DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, int nonce, AmityPagingDao.Order order,
      String sortColumn) {
    // The SQL text is built entirely in the interface default. This class only supplies itself as
    // the receiver.
    return SubChannelPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(String tableName, String primaryKeyColumnName,
      Map<String, ?> additionalPrimaryKeys, Map<String, ?> queryParameters, int nonce,
      AmityPagingDao.Order order, String sortColumn, String additionalFilter) {
    // Like generateQueryStreamSQL, this hands every argument through unchanged. Any filter or sort
    // logic lives in the interface default.
    return SubChannelPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  /**
   * Returns an empty list because the converters this DAO needs are its own fields, created at
   * construction.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns missing from the result set leave the entity's field untouched.
  private SubChannelEntity __entityCursorConverter_comSyvaviaEkosdkInternalSubChannelEntity(
      final Cursor cursor) {
    // The entity is built with its no-argument constructor and filled only through setters. A
    // field's starting value therefore comes from SubChannelEntity itself.
    final SubChannelEntity _entity = new SubChannelEntity();
    // getColumnIndex returns -1 for a name absent from the result set. For example, a query
    // selecting only subChannelId and name yields -1 for the other fifteen lookups. The lookups
    // repeat for every row converted.
    final int _cursorIndexOfSubChannelId = cursor.getColumnIndex("subChannelId");
    final int _cursorIndexOfChannelId = cursor.getColumnIndex("channelId");
    final int _cursorIndexOfPublicChannelId = cursor.getColumnIndex("publicChannelId");
    final int _cursorIndexOfNetworkId = cursor.getColumnIndex("networkId");
    final int _cursorIndexOfChannelType = cursor.getColumnIndex("channelType");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfMessageCount = cursor.getColumnIndex("messageCount");
    final int _cursorIndexOfIsDeleted = cursor.getColumnIndex("isDeleted");
    final int _cursorIndexOfLatestMessageId = cursor.getColumnIndex("latestMessageId");
    final int _cursorIndexOfLastActivity = cursor.getColumnIndex("lastActivity");
    final int _cursorIndexOfCreatorId = cursor.getColumnIndex("creatorId");
    final int _cursorIndexOfCreatorPublicId = cursor.getColumnIndex("creatorPublicId");
    final int _cursorIndexOfPath = cursor.getColumnIndex("path");
    final int _cursorIndexOfEditedAt = cursor.getColumnIndex("editedAt");
    final int _cursorIndexOfCreatedAt = cursor.getColumnIndex("createdAt");
    final int _cursorIndexOfUpdatedAt = cursor.getColumnIndex("updatedAt");
    final int _cursorIndexOfExpiresAt = cursor.getColumnIndex("expiresAt");
    final String _tmpSubChannelId;
    // Each text column checks isNull first, so SQL NULL becomes a Java null explicitly rather than
    // depending on getString's behaviour for NULL.
    if (_cursorIndexOfSubChannelId != -1) {
      if (cursor.isNull(_cursorIndexOfSubChannelId)) {
        _tmpSubChannelId = null;
      } else {
        _tmpSubChannelId = cursor.getString(_cursorIndexOfSubChannelId);
      }
      _entity.setSubChannelId(_tmpSubChannelId);
    }
    final String _tmpChannelId;
    if (_cursorIndexOfChannelId != -1) {
      if (cursor.isNull(_cursorIndexOfChannelId)) {
        _tmpChannelId = null;
      } else {
        _tmpChannelId = cursor.getString(_cursorIndexOfChannelId);
      }
      _entity.setChannelId(_tmpChannelId);
    }
    final String _tmpPublicChannelId;
    if (_cursorIndexOfPublicChannelId != -1) {
      if (cursor.isNull(_cursorIndexOfPublicChannelId)) {
        _tmpPublicChannelId = null;
      } else {
        _tmpPublicChannelId = cursor.getString(_cursorIndexOfPublicChannelId);
      }
      _entity.setPublicChannelId(_tmpPublicChannelId);
    }
    final String _tmpNetworkId;
    if (_cursorIndexOfNetworkId != -1) {
      if (cursor.isNull(_cursorIndexOfNetworkId)) {
        _tmpNetworkId = null;
      } else {
        _tmpNetworkId = cursor.getString(_cursorIndexOfNetworkId);
      }
      _entity.setNetworkId(_tmpNetworkId);
    }
    final String _tmpChannelType;
    if (_cursorIndexOfChannelType != -1) {
      if (cursor.isNull(_cursorIndexOfChannelType)) {
        _tmpChannelType = null;
      } else {
        _tmpChannelType = cursor.getString(_cursorIndexOfChannelType);
      }
      _entity.setChannelType(_tmpChannelType);
    }
    final String _tmpName;
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
      _entity.setName(_tmpName);
    }
    final int _tmpMessageCount;
    if (_cursorIndexOfMessageCount != -1) {
      // There is no isNull check here, so a NULL messageCount becomes whatever the cursor's getInt
      // returns for it.
      _tmpMessageCount = cursor.getInt(_cursorIndexOfMessageCount);
      _entity.setMessageCount(_tmpMessageCount);
    }
    final boolean _tmpIsDeleted;
    if (_cursorIndexOfIsDeleted != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsDeleted);
      // The flag is stored as an integer and any nonzero value reads as true. For example, 1 gives
      // true and 0 gives false.
      _tmpIsDeleted = _tmp != 0;
      _entity.setDeleted(_tmpIsDeleted);
    }
    final String _tmpLatestMessageId;
    if (_cursorIndexOfLatestMessageId != -1) {
      if (cursor.isNull(_cursorIndexOfLatestMessageId)) {
        _tmpLatestMessageId = null;
      } else {
        _tmpLatestMessageId = cursor.getString(_cursorIndexOfLatestMessageId);
      }
      _entity.setLatestMessageId(_tmpLatestMessageId);
    }
    final DateTime _tmpLastActivity;
    if (_cursorIndexOfLastActivity != -1) {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfLastActivity)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfLastActivity);
      }
      // Timestamps are stored as text and parsed by the shared converter. A NULL column reaches
      // stringToDateTime as a null string, and the converter decides the result.
      _tmpLastActivity = __dateTimeTypeConverter.stringToDateTime(_tmp_1);
      _entity.setLastActivity(_tmpLastActivity);
    }
    final String _tmpCreatorId;
    if (_cursorIndexOfCreatorId != -1) {
      if (cursor.isNull(_cursorIndexOfCreatorId)) {
        _tmpCreatorId = null;
      } else {
        _tmpCreatorId = cursor.getString(_cursorIndexOfCreatorId);
      }
      _entity.setCreatorId(_tmpCreatorId);
    }
    final String _tmpCreatorPublicId;
    if (_cursorIndexOfCreatorPublicId != -1) {
      if (cursor.isNull(_cursorIndexOfCreatorPublicId)) {
        _tmpCreatorPublicId = null;
      } else {
        _tmpCreatorPublicId = cursor.getString(_cursorIndexOfCreatorPublicId);
      }
      _entity.setCreatorPublicId(_tmpCreatorPublicId);
    }
    final String _tmpPath;
    if (_cursorIndexOfPath != -1) {
      if (cursor.isNull(_cursorIndexOfPath)) {
        _tmpPath = null;
      } else {
        _tmpPath = cursor.getString(_cursorIndexOfPath);
      }
      _entity.setPath(_tmpPath);
    }
    final DateTime _tmpEditedAt;
    if (_cursorIndexOfEditedAt != -1) {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfEditedAt)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfEditedAt);
      }
      // Same text-to-DateTime step as lastActivity. The editedAt value is set only when the column
      // exists in the result set.
      _tmpEditedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_2);
      _entity.setEditedAt(_tmpEditedAt);
    }
    final DateTime _tmpCreatedAt;
    if (_cursorIndexOfCreatedAt != -1) {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfCreatedAt);
      }
      _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_3);
      _entity.setCreatedAt(_tmpCreatedAt);
    }
    final DateTime _tmpUpdatedAt;
    if (_cursorIndexOfUpdatedAt != -1) {
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
      _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_4);
      _entity.setUpdatedAt(_tmpUpdatedAt);
    }
    final DateTime _tmpExpiresAt;
    if (_cursorIndexOfExpiresAt != -1) {
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfExpiresAt)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfExpiresAt);
      }
      _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_5);
      _entity.setExpiresAt(_tmpExpiresAt);
    }
    // Each call returns a new entity, so rows in a page never share an instance.
    return _entity;
  }
}
