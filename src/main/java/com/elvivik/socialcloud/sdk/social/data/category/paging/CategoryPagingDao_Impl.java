/*
 * Reads community category rows from a local database into paged results. queryPagingData wraps a
 * caller-built SQL query in a limit/offset data source, which reloads when the community_category
 * or amity_paging_id tables change. Each cursor row becomes a CommunityCategoryEntity through the
 * private row converter. getCategoryPagingSource and the two SQL-building methods pass their work,
 * with this instance, to the interface's default implementations. The converter fields are created
 * once per instance and shared by every row read.
 */
package com.elvivik.socialcloud.sdk.social.data.category.paging;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategorySortOption;
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryPagingDao_Impl implements CategoryPagingDao {
  // Database handle that the data sources query and watch for table changes; set once by the
  // constructor.
  private final RoomDatabase db;

  // Shared by all rows to turn the metadata text column into a JSON object.
  private final JsonObjectTypeConverter jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // Shared by all rows to parse the three timestamp text columns.
  private final DateTimeTypeConverter dateTimeTypeConverter = new DateTimeTypeConverter();

  public CategoryPagingDao_Impl(RoomDatabase __db) {
    this.db = __db;
  }

  // Builds one PagingSource for the given query: the anonymous factory's create() supplies a
  // limit/offset source, asPagingSourceFactory() adapts it to the newer paging API, and invoke()
  // builds it at once, so each call returns a fresh, independent source.
  @Override
  public PagingSource<Integer, CommunityCategoryEntity> queryPagingData(
      SimpleSQLiteQuery sqlQuery) {
    final SupportSQLiteQuery internalQuery = sqlQuery;
    return new DataSource.Factory<Integer, CommunityCategoryEntity>() {
      public LimitOffsetDataSource<CommunityCategoryEntity> create() {
        // The two false flags mean page loads aren't wrapped in a transaction and table
        // observation isn't registered at construction time. The trailing names are the tables
        // whose writes invalidate this source. Pages are read with LIMIT and OFFSET around the
        // query, so a page of 20 starting at position 40 skips 40 rows and reads at most 20.
        return new LimitOffsetDataSource<CommunityCategoryEntity>(db, internalQuery, false, false, "community_category",
            "amity_paging_id") {
          @Override
          protected List<CommunityCategoryEntity> convertRows(final Cursor cursor) {
            // The cursor starts before its first row, so moveToNext both advances and ends the
            // loop. The list is sized to the page's row count so it never has to grow.
            final List<CommunityCategoryEntity> _result = new ArrayList<CommunityCategoryEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final CommunityCategoryEntity _item;
              _item = __entityCursorConverter_ComAmitySocialcloudSdkEntitySocialCategoryCommunityCategoryEntity(cursor);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  // Delegates to the interface's default implementation, passing this DAO as the receiver so the
  // shared logic runs against this instance.
  @Override
  public PagingSource<Integer, CommunityCategoryEntity> getCategoryPagingSource(
      final AmityCommunityCategorySortOption sortOption, final Boolean isDeleted) {
    return CategoryPagingDao.DefaultImpls.getCategoryPagingSource(this, sortOption, isDeleted);
  }

  // Same delegation pattern: the stream SQL is built by the interface's default implementation
  // with this DAO as receiver.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final AmityPagingDao.Order order, final String sortColumn) {
    return CategoryPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  // Same delegation pattern for the filtered, ordered SQL query; every argument is forwarded
  // unchanged.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final String sortColumn, final String additionalFilter) {
    return CategoryPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Nothing has to be supplied from outside, because each converter this class uses is created
  // directly as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the current cursor row to a new entity. Column indexes are looked up by name again for
  // every row. A column missing from the query's projection gives index -1, which skips its setter
  // so the entity keeps its default value. A column that is present but NULL sets null.
  private CommunityCategoryEntity __entityCursorConverter_ComAmitySocialcloudSdkEntitySocialCategoryCommunityCategoryEntity(
      final Cursor cursor) {
    final int _cursorIndexOfCategoryId = cursor.getColumnIndex("categoryId");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfAvatarFileId = cursor.getColumnIndex("avatarFileId");
    final int _cursorIndexOfMetadata = cursor.getColumnIndex("metadata");
    final int _cursorIndexOfIsDeleted = cursor.getColumnIndex("isDeleted");
    final int _cursorIndexOfCreatedAt = cursor.getColumnIndex("createdAt");
    final int _cursorIndexOfUpdatedAt = cursor.getColumnIndex("updatedAt");
    final int _cursorIndexOfExpiresAt = cursor.getColumnIndex("expiresAt");
    final CommunityCategoryEntity _entity = new CommunityCategoryEntity();
    final String _tmpCategoryId;
    if (_cursorIndexOfCategoryId != -1) {
      if (cursor.isNull(_cursorIndexOfCategoryId)) {
        _tmpCategoryId = null;
      } else {
        _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId);
      }
      _entity.setCategoryId(_tmpCategoryId);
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
    final String _tmpAvatarFileId;
    if (_cursorIndexOfAvatarFileId != -1) {
      if (cursor.isNull(_cursorIndexOfAvatarFileId)) {
        _tmpAvatarFileId = null;
      } else {
        _tmpAvatarFileId = cursor.getString(_cursorIndexOfAvatarFileId);
      }
      _entity.setAvatarFileId(_tmpAvatarFileId);
    }
    final String _tmp;
    // Metadata is stored as text; a NULL column still reaches the converter as null rather than
    // skipping the setter.
    if (_cursorIndexOfMetadata != -1) {
      if (cursor.isNull(_cursorIndexOfMetadata)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfMetadata);
      }
      _entity.setMetadata(jsonObjectTypeConverter.stringToJsonObject(_tmp));
    }
    final boolean _tmpIsDeleted;
    // isDeleted is read as a plain int with no NULL check: 0 becomes false and any other value
    // true, so 1 and 2 both give true.
    if (_cursorIndexOfIsDeleted != -1) {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsDeleted);
      _tmpIsDeleted = _tmp_1 != 0;
      _entity.setDeleted(_tmpIsDeleted);
    }
    final String _tmp_2;
    // Timestamps are stored as text and parsed by the shared converter. createdAt, updatedAt and
    // expiresAt all follow the same present-then-NULL checks.
    if (_cursorIndexOfCreatedAt != -1) {
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfCreatedAt);
      }
      _entity.setCreatedAt(dateTimeTypeConverter.stringToDateTime(_tmp_2));
    }
    final String _tmp_3;
    if (_cursorIndexOfUpdatedAt != -1) {
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
      _entity.setUpdatedAt(dateTimeTypeConverter.stringToDateTime(_tmp_3));
    }
    final String _tmp_4;
    if (_cursorIndexOfExpiresAt != -1) {
      if (cursor.isNull(_cursorIndexOfExpiresAt)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfExpiresAt);
      }
      _entity.setExpiresAt(dateTimeTypeConverter.stringToDateTime(_tmp_4));
    }
    return _entity;
  }
}
