/*
 * Turns SQL queries over the channel table into pages of channel entities for the paging library.
 * queryPagingData wraps any prepared query in a limit/offset data source that is invalidated when
 * the channel or paging-id tables change, and it maps each cursor row through the private row
 * converter. getChannelPagingSource and the two SQL builders forward to the interface's default
 * implementations and pass this DAO along, so the filtering SQL is built there while row loading
 * happens here. The converter fields are shared by every row of every page this instance loads.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.paging;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel;
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter;
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.EkoChannelEntity;
import com.syvavia.ekosdk.internal.data.converter.EkoTagsTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelPagingDao_Impl implements ChannelPagingDao {
  // The database handed to every data source built here; it runs the count and page queries and
  // provides the table-invalidation tracking.
  private final RoomDatabase __db;

  // Converter instances are built once with the DAO and reused for every row the row converter
  // reads, so they must not keep per-row state.
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  private final EkoTagsTypeConverter __ekoTagsTypeConverter = new EkoTagsTypeConverter();

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  // The DAO holds no state beyond this database and the converters, so one instance can serve any
  // number of paging sources.
  public ChannelPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, EkoChannelEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery) {
    // Writes to either table invalidate the data source, which tells the paging library to reload.
    // A query that reads another table would not be watched unless that table is added here.
    final String[] _tables = new String[] {"channel","amity_paging_id"};
    final SupportSQLiteQuery _internalQuery = sqlQuery;
    // The DataSource.Factory is adapted through asPagingSourceFactory, and invoke() is called at
    // once, so each call to this method yields one new PagingSource bound to sqlQuery.
    return (PagingSource) new DataSource.Factory<Integer, EkoChannelEntity>() {
      @Override
      public LimitOffsetDataSource<EkoChannelEntity> create() {
        // The data source counts the query's rows and then pages it with LIMIT and OFFSET.
        // sqlQuery must therefore be a complete SELECT with its own ORDER BY, or pages may shift
        // between loads.
        return new LimitOffsetDataSource<EkoChannelEntity>(__db, _internalQuery, false, false, _tables) {
          @Override
          protected List<EkoChannelEntity> convertRows(Cursor cursor) {
            // getCount is the size of the current page's result, so the list is sized once. An
            // empty page gives an empty list.
            final List<EkoChannelEntity> _result = new ArrayList<EkoChannelEntity>(cursor.getCount());
            // Rows are read in cursor order, which keeps the order set by the query's sort clause.
            while(cursor.moveToNext()) {
              final EkoChannelEntity _item;
              _item = __entityCursorConverter_comSyvaviaEkosdkInternalEkoChannelEntity(cursor);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  public PagingSource<Integer, EkoChannelEntity> getChannelPagingSource(
      final Set<? extends AmityChannel.Type> types, final AmityChannelFilter filter,
      final AmityTags includingTags, final AmityTags excludingTags, final Boolean isDeleted) {
    // Builds nothing itself: the interface's default implementation receives this DAO along with
    // the filters, and a null isDeleted or tag set is passed through unchanged.
    return ChannelPagingDao.DefaultImpls.getChannelPagingSource(this, types, filter, includingTags, excludingTags, isDeleted);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final AmityPagingDao.Order order, final String sortColumn) {
    // Delegates to the interface default with this DAO as the first argument; nonce, order and
    // sortColumn are forwarded exactly as given.
    return ChannelPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final Map<String, ?> queryParameters, final int nonce, final AmityPagingDao.Order order,
      final String sortColumn, final String additionalFilter) {
    // Like the method above, but this one also forwards the query parameters and the extra filter
    // text.
    return ChannelPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Empty because the converters are plain fields created in this class, not instances the
  // database has to supply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private EkoChannelEntity __entityCursorConverter_comSyvaviaEkosdkInternalEkoChannelEntity(
      Cursor cursor) {
    final EkoChannelEntity _entity = new EkoChannelEntity();
    // Column indexes are looked up by name, not by position, so the query may select columns in
    // any order or join extra ones. getColumnIndex gives -1 for a column the result lacks.
    final int _cursorIndexOfChannelId = cursor.getColumnIndex("channelId");
    final int _cursorIndexOfInternalChannelId = cursor.getColumnIndex("internalChannelId");
    final int _cursorIndexOfChannelType = cursor.getColumnIndex("channelType");
    final int _cursorIndexOfDisplayName = cursor.getColumnIndex("displayName");
    final int _cursorIndexOfAvatarFileId = cursor.getColumnIndex("avatarFileId");
    final int _cursorIndexOfMetadata = cursor.getColumnIndex("metadata");
    final int _cursorIndexOfTags = cursor.getColumnIndex("tags");
    final int _cursorIndexOfMemberCount = cursor.getColumnIndex("memberCount");
    final int _cursorIndexOfModeratorMemberCount = cursor.getColumnIndex("moderatorMemberCount");
    final int _cursorIndexOfMessageCount = cursor.getColumnIndex("messageCount");
    final int _cursorIndexOfIsRateLimited = cursor.getColumnIndex("isRateLimited");
    final int _cursorIndexOfIsMuted = cursor.getColumnIndex("isMuted");
    final int _cursorIndexOfIsDeleted = cursor.getColumnIndex("isDeleted");
    final int _cursorIndexOfLastActivity = cursor.getColumnIndex("lastActivity");
    final int _cursorIndexOfPath = cursor.getColumnIndex("path");
    final int _cursorIndexOfCreatedAt = cursor.getColumnIndex("createdAt");
    final int _cursorIndexOfUpdatedAt = cursor.getColumnIndex("updatedAt");
    final int _cursorIndexOfExpiresAt = cursor.getColumnIndex("expiresAt");
    // A column missing from the result is skipped and the entity keeps whatever its constructor
    // set, so a narrower SELECT still yields entities instead of failing.
    if (_cursorIndexOfChannelId != -1) {
      // Text columns check isNull first, so a NULL cell becomes a null field rather than a string.
      _entity.setChannelId(cursor.isNull(_cursorIndexOfChannelId) ? null : cursor.getString(_cursorIndexOfChannelId));
    }
    if (_cursorIndexOfInternalChannelId != -1) {
      _entity.setInternalChannelId(cursor.isNull(_cursorIndexOfInternalChannelId) ? null : cursor.getString(_cursorIndexOfInternalChannelId));
    }
    if (_cursorIndexOfChannelType != -1) {
      _entity.setChannelType(cursor.isNull(_cursorIndexOfChannelType) ? null : cursor.getString(_cursorIndexOfChannelType));
    }
    if (_cursorIndexOfDisplayName != -1) {
      _entity.setDisplayName(cursor.isNull(_cursorIndexOfDisplayName) ? null : cursor.getString(_cursorIndexOfDisplayName));
    }
    if (_cursorIndexOfAvatarFileId != -1) {
      _entity.setAvatarFileId(cursor.isNull(_cursorIndexOfAvatarFileId) ? null : cursor.getString(_cursorIndexOfAvatarFileId));
    }
    if (_cursorIndexOfMetadata != -1) {
      final String _tmp;
      _tmp = cursor.isNull(_cursorIndexOfMetadata) ? null : cursor.getString(_cursorIndexOfMetadata);
      // The raw JSON text, or null, is handed to the converter; any parsing is done there, not
      // here.
      _entity.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp));
    }
    if (_cursorIndexOfTags != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.isNull(_cursorIndexOfTags) ? null : cursor.getString(_cursorIndexOfTags);
      // Tags are stored as one text cell and rebuilt into a tag object by the tags converter.
      _entity.setTags(__ekoTagsTypeConverter.stringToEkoTags(_tmp_1));
    }
    if (_cursorIndexOfMemberCount != -1) {
      // Count columns are read with getInt and no isNull check, so the setter always receives a
      // primitive int.
      _entity.setMemberCount(cursor.getInt(_cursorIndexOfMemberCount));
    }
    if (_cursorIndexOfModeratorMemberCount != -1) {
      _entity.setModeratorMemberCount(cursor.getInt(_cursorIndexOfModeratorMemberCount));
    }
    if (_cursorIndexOfMessageCount != -1) {
      _entity.setMessageCount(cursor.getInt(_cursorIndexOfMessageCount));
    }
    if (_cursorIndexOfIsRateLimited != -1) {
      final Boolean _tmpIsRateLimited;
      // Booleans are stored as integers: 1 gives true, 0 gives false, and any other nonzero value,
      // such as 2, also gives true.
      _tmpIsRateLimited = cursor.getInt(_cursorIndexOfIsRateLimited) != 0;
      _entity.setRateLimited(_tmpIsRateLimited);
    }
    if (_cursorIndexOfIsMuted != -1) {
      final Boolean _tmpIsMuted;
      _tmpIsMuted = cursor.getInt(_cursorIndexOfIsMuted) != 0;
      _entity.setMuted(_tmpIsMuted);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      _tmpIsDeleted = cursor.getInt(_cursorIndexOfIsDeleted) != 0;
      _entity.setDeleted(_tmpIsDeleted);
    }
    if (_cursorIndexOfLastActivity != -1) {
      final String _tmp_2;
      _tmp_2 = cursor.isNull(_cursorIndexOfLastActivity) ? null : cursor.getString(_cursorIndexOfLastActivity);
      // Timestamps are kept as text and parsed by the date-time converter; the same converter
      // handles createdAt, updatedAt and expiresAt below.
      _entity.setLastActivity(__dateTimeTypeConverter.stringToDateTime(_tmp_2));
    }
    if (_cursorIndexOfPath != -1) {
      _entity.setPath(cursor.isNull(_cursorIndexOfPath) ? null : cursor.getString(_cursorIndexOfPath));
    }
    if (_cursorIndexOfCreatedAt != -1) {
      final String _tmp_3;
      _tmp_3 = cursor.isNull(_cursorIndexOfCreatedAt) ? null : cursor.getString(_cursorIndexOfCreatedAt);
      _entity.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_3));
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      final String _tmp_4;
      _tmp_4 = cursor.isNull(_cursorIndexOfUpdatedAt) ? null : cursor.getString(_cursorIndexOfUpdatedAt);
      _entity.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_4));
    }
    if (_cursorIndexOfExpiresAt != -1) {
      final String _tmp_5;
      _tmp_5 = cursor.isNull(_cursorIndexOfExpiresAt) ? null : cursor.getString(_cursorIndexOfExpiresAt);
      _entity.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_5));
    }
    // The entity carries only the columns the cursor actually had; all others stay at their
    // defaults.
    return _entity;
  }
}
