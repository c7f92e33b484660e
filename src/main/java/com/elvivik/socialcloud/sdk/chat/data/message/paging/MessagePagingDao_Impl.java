/*
 * Loads pages of message entities for the paging library from SQL built elsewhere. queryPagingData
 * wraps a prepared query in a limit/offset data source tied to the message and paging-id tables.
 * It turns each cursor row into an entity through the private row converter, which fills only the
 * columns the query returned. getMessagePagingSource and both SQL builders forward to the
 * interface's default implementations with this DAO as the first argument, so the filters, sort
 * option and data type shape the SQL there. The converters kept in fields decode stored text into
 * JSON, tags, reactions, mentions and dates here.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.paging;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption;
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.EkoMessageEntity;
import com.syvavia.ekosdk.internal.data.converter.EkoReactionMapConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoTagsTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.MentioneesConverter;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessagePagingDao_Impl implements MessagePagingDao {
  // Used by each data source this DAO creates, both to run the paged queries and to learn when the
  // watched tables change.
  private final RoomDatabase __db;

  // Each converter is created once per DAO and shared by all rows and pages, so it must work
  // without per-row state.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final EkoTagsTypeConverter __ekoTagsTypeConverter = new EkoTagsTypeConverter();

  private final EkoReactionMapConverter __ekoReactionMapConverter = new EkoReactionMapConverter();

  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  private final MentioneesConverter __mentioneesConverter = new MentioneesConverter();

  public MessagePagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, EkoMessageEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery) {
    // Changes to messages or to the paging-id table invalidate the source; rows from any other
    // table the query joins are not watched unless listed here.
    final String[] _tables = new String[] {"message","amity_paging_id"};
    final SupportSQLiteQuery _internalQuery = sqlQuery;
    // Each call wraps the given query in a new factory and invokes its paging-source adapter at
    // once, returning a single fresh PagingSource rather than a reusable factory.
    return (PagingSource) new DataSource.Factory<Integer, EkoMessageEntity>() {
      @Override
      public LimitOffsetDataSource<EkoMessageEntity> create() {
        // Paging works by counting the query's rows and then re-running it with LIMIT and OFFSET,
        // so the query needs a stable ORDER BY for pages to line up.
        return new LimitOffsetDataSource<EkoMessageEntity>(__db, _internalQuery, false, false, _tables) {
          @Override
          protected List<EkoMessageEntity> convertRows(Cursor cursor) {
            // The list is sized to the rows in this page only, not the whole result.
            final List<EkoMessageEntity> _result = new ArrayList<EkoMessageEntity>(cursor.getCount());
            // Rows keep the cursor's order, so the message order is exactly the order the query's
            // sort produced.
            while(cursor.moveToNext()) {
              final EkoMessageEntity _item;
              _item = __entityCursorConverter_comSyvaviaEkosdkInternalEkoMessageEntity(cursor);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  public PagingSource<Integer, EkoMessageEntity> getMessagePagingSource(final String subChannelId,
      final boolean isFilterByParentId, final String parentId, final AmityTags includingTags,
      final AmityTags excludingTags, final Boolean isDeleted,
      final AmityMessageQuerySortOption sortOption, final String dataType) {
    // All filtering, including the parent-id switch, tag sets, deleted flag, sort option and data
    // type, is handed to the interface default together with this DAO; nothing is checked or
    // altered on the way.
    return MessagePagingDao.DefaultImpls.getMessagePagingSource(this, subChannelId, isFilterByParentId, parentId, includingTags, excludingTags, isDeleted, sortOption, dataType);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final AmityPagingDao.Order order, final String sortColumn) {
    // A plain pass-through to the interface default; the nonce and sort settings reach it
    // unchanged.
    return MessagePagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final Map<String, ?> queryParameters, final int nonce, final AmityPagingDao.Order order,
      final String sortColumn, final String additionalFilter) {
    // Forwards the query parameters and additionalFilter as given, with this DAO as the first
    // argument.
    return MessagePagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // No converters are required from the database because this class constructs its own.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private EkoMessageEntity __entityCursorConverter_comSyvaviaEkosdkInternalEkoMessageEntity(
      Cursor cursor) {
    final EkoMessageEntity _entity = new EkoMessageEntity();
    // Columns are found by name, so a query can return them in any order; each index is -1 when
    // that column is absent.
    final int _cursorIndexOfUniqueId = cursor.getColumnIndex("uniqueId");
    final int _cursorIndexOfMessageId = cursor.getColumnIndex("messageId");
    final int _cursorIndexOfSubChannelId = cursor.getColumnIndex("subChannelId");
    final int _cursorIndexOfChannelId = cursor.getColumnIndex("channelId");
    final int _cursorIndexOfUserId = cursor.getColumnIndex("userId");
    final int _cursorIndexOfParentId = cursor.getColumnIndex("parentId");
    final int _cursorIndexOfChannelSegment = cursor.getColumnIndex("channelSegment");
    final int _cursorIndexOfChildrenNumber = cursor.getColumnIndex("childrenNumber");
    final int _cursorIndexOfEditedAt = cursor.getColumnIndex("editedAt");
    final int _cursorIndexOfIsDeleted = cursor.getColumnIndex("isDeleted");
    final int _cursorIndexOfFlagCount = cursor.getColumnIndex("flagCount");
    final int _cursorIndexOfTags = cursor.getColumnIndex("tags");
    final int _cursorIndexOfReactions = cursor.getColumnIndex("reactions");
    final int _cursorIndexOfReactionCount = cursor.getColumnIndex("reactionCount");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfData = cursor.getColumnIndex("data");
    final int _cursorIndexOfMetadata = cursor.getColumnIndex("metadata");
    final int _cursorIndexOfMentionees = cursor.getColumnIndex("mentionees");
    final int _cursorIndexOfPath = cursor.getColumnIndex("path");
    final int _cursorIndexOfSyncState = cursor.getColumnIndex("syncState");
    final int _cursorIndexOfCreatedAt = cursor.getColumnIndex("createdAt");
    final int _cursorIndexOfUpdatedAt = cursor.getColumnIndex("updatedAt");
    final int _cursorIndexOfExpiresAt = cursor.getColumnIndex("expiresAt");
    // Absent columns are skipped, leaving that field at the entity's default, so partial
    // projections still produce entities.
    if (_cursorIndexOfUniqueId != -1) {
      // NULL text cells are mapped to null explicitly, since isNull is checked before getString.
      _entity.setUniqueId(cursor.isNull(_cursorIndexOfUniqueId) ? null : cursor.getString(_cursorIndexOfUniqueId));
    }
    if (_cursorIndexOfMessageId != -1) {
      _entity.setMessageId(cursor.isNull(_cursorIndexOfMessageId) ? null : cursor.getString(_cursorIndexOfMessageId));
    }
    if (_cursorIndexOfSubChannelId != -1) {
      _entity.setSubChannelId(cursor.isNull(_cursorIndexOfSubChannelId) ? null : cursor.getString(_cursorIndexOfSubChannelId));
    }
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(cursor.isNull(_cursorIndexOfChannelId) ? null : cursor.getString(_cursorIndexOfChannelId));
    }
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getString(_cursorIndexOfUserId));
    }
    if (_cursorIndexOfParentId != -1) {
      _entity.setParentId(cursor.isNull(_cursorIndexOfParentId) ? null : cursor.getString(_cursorIndexOfParentId));
    }
    if (_cursorIndexOfChannelSegment != -1) {
      // Integer columns are read without an isNull check, so these setters always get a primitive
      // value.
      _entity.setChannelSegment(cursor.getInt(_cursorIndexOfChannelSegment));
    }
    if (_cursorIndexOfChildrenNumber != -1) {
      _entity.setChildrenNumber(cursor.getInt(_cursorIndexOfChildrenNumber));
    }
    if (_cursorIndexOfEditedAt != -1) {
      final String _tmp;
      _tmp = cursor.isNull(_cursorIndexOfEditedAt) ? null : cursor.getString(_cursorIndexOfEditedAt);
      // Edit time is stored as text and parsed by the shared date-time converter, which also
      // receives null when the cell is NULL.
      _entity.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_tmp));
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      // Stored as an integer flag: 0 means false, and any nonzero value, for example 1, means
      // true.
      _tmpIsDeleted = cursor.getInt(_cursorIndexOfIsDeleted) != 0;
      _entity.setDeleted(_tmpIsDeleted);
    }
    if (_cursorIndexOfFlagCount != -1) {
      _entity.setFlagCount(cursor.getInt(_cursorIndexOfFlagCount));
    }
    if (_cursorIndexOfTags != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.isNull(_cursorIndexOfTags) ? null : cursor.getString(_cursorIndexOfTags);
      // The single tags text cell is rebuilt into a tag object by the tags converter.
      _entity.setTags(__ekoTagsTypeConverter.stringToEkoTags(_tmp_1));
    }
    if (_cursorIndexOfReactions != -1) {
      final String _tmp_2;
      _tmp_2 = cursor.isNull(_cursorIndexOfReactions) ? null : cursor.getString(_cursorIndexOfReactions);
      // Reactions are stored as one text cell and decoded into a map from string keys to integer
      // values.
      _entity.setReactions(__ekoReactionMapConverter.stringToStringIntMap(_tmp_2));
    }
    if (_cursorIndexOfReactionCount != -1) {
      // The reaction count comes from its own column and is not derived from the reactions map
      // above.
      _entity.setReactionCount(cursor.getInt(_cursorIndexOfReactionCount));
    }
    if (_cursorIndexOfType != -1) {
      _entity.setType(cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType));
    }
    if (_cursorIndexOfData != -1) {
      final String _tmp_3;
      _tmp_3 = cursor.isNull(_cursorIndexOfData) ? null : cursor.getString(_cursorIndexOfData);
      // Both data and metadata are JSON text decoded by the same JSON converter instance.
      _entity.setData(__jsonObjectTypeConverter.stringToJsonObject(_tmp_3));
    }
    if (_cursorIndexOfMetadata != -1) {
      final String _tmp_4;
      _tmp_4 = cursor.isNull(_cursorIndexOfMetadata) ? null : cursor.getString(_cursorIndexOfMetadata);
      _entity.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp_4));
    }
    if (_cursorIndexOfMentionees != -1) {
      final String _tmp_5;
      _tmp_5 = cursor.isNull(_cursorIndexOfMentionees) ? null : cursor.getString(_cursorIndexOfMentionees);
      // Mentions are stored as JSON text and turned into the entity's mentions value by their own
      // converter.
      _entity.setMentionees(__mentioneesConverter.jsonToMentionees(_tmp_5));
    }
    if (_cursorIndexOfPath != -1) {
      _entity.setPath(cursor.isNull(_cursorIndexOfPath) ? null : cursor.getString(_cursorIndexOfPath));
    }
    if (_cursorIndexOfSyncState != -1) {
      // The sync state is kept as raw text here; any meaning is given to it outside this method.
      _entity.setSyncState(cursor.isNull(_cursorIndexOfSyncState) ? null : cursor.getString(_cursorIndexOfSyncState));
    }
    if (_cursorIndexOfCreatedAt != -1) {
      final String _tmp_6;
      _tmp_6 = cursor.isNull(_cursorIndexOfCreatedAt) ? null : cursor.getString(_cursorIndexOfCreatedAt);
      // The three timestamps below all go through the date-time converter in the same way as
      // editedAt.
      _entity.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_6));
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      final String _tmp_7;
      _tmp_7 = cursor.isNull(_cursorIndexOfUpdatedAt) ? null : cursor.getString(_cursorIndexOfUpdatedAt);
      _entity.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_7));
    }
    if (_cursorIndexOfExpiresAt != -1) {
      final String _tmp_8;
      _tmp_8 = cursor.isNull(_cursorIndexOfExpiresAt) ? null : cursor.getString(_cursorIndexOfExpiresAt);
      _entity.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_8));
    }
    // Only fields whose columns were present have been set; all others keep the values from the
    // entity's constructor.
    return _entity;
  }
}
