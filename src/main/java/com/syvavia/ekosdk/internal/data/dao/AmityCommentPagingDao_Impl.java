/*
 * Exposes comment rows from the Room database as Paging library sources of CommentEntity, mapping
 * each cursor row to an entity by column name. queryPagingData wraps a prepared SQL query in a
 * LimitOffsetDataSource that observes the "comment" and "amity_paging_id" tables, and it turns
 * each loaded page into entities through convertCursorToCommentEntity. The comment-source method
 * and the two query-building methods hand their arguments, with this DAO as receiver, to the
 * interface's DefaultImpls. The converter fields are created once per DAO and shared by every row
 * conversion, turning stored text columns into lists, JSON, reaction maps, dates and mentionees.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentDataTypeFilter;
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption;
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto;
import com.syvavia.ekosdk.internal.data.converter.EkoReactionMapConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonArrayTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.MentioneesConverter;
import com.syvavia.ekosdk.internal.data.converter.StringListConverter;
import com.syvavia.ekosdk.internal.entity.CommentEntity;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public final class AmityCommentPagingDao_Impl implements AmityCommentPagingDao {
  /**
   * Database that every data source built here queries and whose invalidation tracker it registers
   * with; it must hold the tables named in queryPagingData.
   */
  private final RoomDatabase db;

  /**
   * Created once per DAO and reused for every row of every page, rather than once per conversion.
   */
  private final StringListConverter stringListConverter = new StringListConverter();

  private final JsonObjectTypeConverter jsonObjectTypeConverter = new JsonObjectTypeConverter();

  private final JsonArrayTypeConverter jsonArrayTypeConverter = new JsonArrayTypeConverter();

  private final EkoReactionMapConverter __ekoReactionMapConverter = new EkoReactionMapConverter();

  private final DateTimeTypeConverter dateTimeTypeConverter = new DateTimeTypeConverter();

  private final MentioneesConverter mentioneesConverter = new MentioneesConverter();

  /**
   * Only stores the database; nothing is read until a returned PagingSource loads.
   */
  public AmityCommentPagingDao_Impl(RoomDatabase __db) {
    this.db = __db;
  }

  @Override
  public PagingSource<Integer, CommentEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery) {
    // The legacy DataSource.Factory is turned into a PagingSource factory and invoked once, so
    // each call returns a single PagingSource; once a table change invalidates it, the Paging
    // library needs a fresh one, which means calling this method again with the query.
    return new DataSource.Factory<Integer, CommentEntity>() {
      // Keeps the caller's query so every data source the factory creates runs the same SQL and
      // bound arguments.
      final SupportSQLiteQuery internalQuery = sqlQuery;

      @Override
      public LimitOffsetDataSource<CommentEntity> create() {
        // The two false flags mean the query does not run inside a transaction and the table
        // observer is registered on first load rather than at construction; a write to either
        // named table then invalidates the source. LimitOffsetDataSource wraps the query as a
        // subquery, both to count rows and to fetch each page with LIMIT and OFFSET.
        return new LimitOffsetDataSource<CommentEntity>(db, internalQuery, false, false,
            new String[]{"comment","amity_paging_id"}) {
          @Override
          protected List<CommentEntity> convertRows(final Cursor cursor) {
            // The cursor holds only the current page, so its row count sizes the list exactly; for
            // a page of 20 rows the loop below adds 20 entities in cursor order.
            final List<CommentEntity> _result = new ArrayList<CommentEntity>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext both advances and ends the
            // loop once the page is used up; an empty page returns an empty list.
            while (cursor.moveToNext()) {
              final CommentEntity _item = convertCursorToCommentEntity(cursor);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  public PagingSource<Integer, CommentEntity> getCommentPagingSource(final String referenceId,
      final String referenceType, final boolean isFilterByParentId, final String parentId,
      final Boolean isDeleted, final AmityCommentSortOption sortOption,
      final AmityCommentDataTypeFilter dataTypeFilter) {
    // Forwards to the interface's default implementation, passing this DAO as the receiver its
    // body runs against; the parent, deletion, sort and data-type choices are handled there.
    return AmityCommentPagingDao.DefaultImpls.getCommentPagingSource(this, referenceId, referenceType,
        isFilterByParentId, parentId, isDeleted, sortOption, dataTypeFilter);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final co.elvivik.rxremotemediator.AmityPagingDao.Order order, final String sortColumn) {
    // Same forwarding for building the query-stream SQL from table, keys, key creator, nonce,
    // order and sort column.
    return AmityCommentPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order, final String sortColumn,
      final String additionalFilter) {
    // Forwards the general query builder; the SimpleSQLiteQuery it returns is the type
    // queryPagingData accepts.
    return AmityCommentPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  /**
   * Returns an empty list because every converter this DAO uses is instantiated as a field, so
   * none has to be provided to the database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns absent from the query fall back to null, zero or false.
  private CommentEntity convertCursorToCommentEntity(Cursor cursor) {
    // Indices are looked up by name on every call, that is on every row, and getColumnIndex
    // returns -1 for a name the query's result does not contain; a query that renames or omits a
    // column therefore yields a default for that field rather than an error.
    final int __cursorIndexOfComment_myReactions = cursor.getColumnIndex("myReactions");
    final int __cursorIndexOfComment_commentId = cursor.getColumnIndex("commentId");
    final int __cursorIndexOfComment_path = cursor.getColumnIndex("path");
    final int __cursorIndexOfComment_referenceType = cursor.getColumnIndex("referenceType");
    final int __cursorIndexOfComment_referenceId = cursor.getColumnIndex("referenceId");
    final int __cursorIndexOfComment_userId = cursor.getColumnIndex("userId");
    final int __cursorIndexOfComment_parentId = cursor.getColumnIndex("parentId");
    final int __cursorIndexOfComment_rootId = cursor.getColumnIndex("rootId");
    final int __cursorIndexOfComment_dataType = cursor.getColumnIndex("dataType");
    final int __cursorIndexOfComment_dataTypes = cursor.getColumnIndex("dataTypes");
    final int __cursorIndexOfComment_data = cursor.getColumnIndex("data");
    final int __cursorIndexOfComment_attachments = cursor.getColumnIndex("attachments");
    final int __cursorIndexOfComment_metadata = cursor.getColumnIndex("metadata");
    final int __cursorIndexOfComment_childrenNumber = cursor.getColumnIndex("childrenNumber");
    final int __cursorIndexOfComment_flagCount = cursor.getColumnIndex("flagCount");
    final int __cursorIndexOfComment_reactions = cursor.getColumnIndex("reactions");
    final int __cursorIndexOfComment_reactionCount = cursor.getColumnIndex("reactionCount");
    final int __cursorIndexOfComment_isDeleted = cursor.getColumnIndex("isDeleted");
    final int __cursorIndexOfComment_editedAt = cursor.getColumnIndex("editedAt");
    final int __cursorIndexOfComment_syncState = cursor.getColumnIndex("syncState");
    final int __cursorIndexOfComment_segmentNumber = cursor.getColumnIndex("segmentNumber");
    final int __cursorIndexOfComment_mentionees = cursor.getColumnIndex("mentionees");
    final int __cursorIndexOfComment_createdAt = cursor.getColumnIndex("createdAt");
    final int __cursorIndexOfComment_updatedAt = cursor.getColumnIndex("updatedAt");
    final int __cursorIndexOfComment_expiresAt = cursor.getColumnIndex("expiresAt");
    final String _tmp_comment_commentId;
    // A string field is null both when its column is absent and when the stored value is SQL NULL;
    // the same two-way check repeats for each plain string column below.
    if (__cursorIndexOfComment_commentId == -1 || cursor.isNull(__cursorIndexOfComment_commentId)) {
      _tmp_comment_commentId = null;
    } else {
      _tmp_comment_commentId = cursor.getString(__cursorIndexOfComment_commentId);
    }
    final String _tmp_comment_path;
    if (__cursorIndexOfComment_path == -1 || cursor.isNull(__cursorIndexOfComment_path)) {
      _tmp_comment_path = null;
    } else {
      _tmp_comment_path = cursor.getString(__cursorIndexOfComment_path);
    }
    final String _tmp_comment_referenceType;
    if (__cursorIndexOfComment_referenceType == -1 || cursor.isNull(__cursorIndexOfComment_referenceType)) {
      _tmp_comment_referenceType = null;
    } else {
      _tmp_comment_referenceType = cursor.getString(__cursorIndexOfComment_referenceType);
    }
    final String _tmp_comment_referenceId;
    if (__cursorIndexOfComment_referenceId == -1 || cursor.isNull(__cursorIndexOfComment_referenceId)) {
      _tmp_comment_referenceId = null;
    } else {
      _tmp_comment_referenceId = cursor.getString(__cursorIndexOfComment_referenceId);
    }
    final String _tmp_comment_userId;
    if (__cursorIndexOfComment_userId == -1 || cursor.isNull(__cursorIndexOfComment_userId)) {
      _tmp_comment_userId = null;
    } else {
      _tmp_comment_userId = cursor.getString(__cursorIndexOfComment_userId);
    }
    final String _tmp_comment_parentId;
    if (__cursorIndexOfComment_parentId == -1 || cursor.isNull(__cursorIndexOfComment_parentId)) {
      _tmp_comment_parentId = null;
    } else {
      _tmp_comment_parentId = cursor.getString(__cursorIndexOfComment_parentId);
    }
    final String _tmp_comment_rootId;
    if (__cursorIndexOfComment_rootId == -1 || cursor.isNull(__cursorIndexOfComment_rootId)) {
      _tmp_comment_rootId = null;
    } else {
      _tmp_comment_rootId = cursor.getString(__cursorIndexOfComment_rootId);
    }
    final String _tmp_comment_dataType;
    if (__cursorIndexOfComment_dataType == -1 || cursor.isNull(__cursorIndexOfComment_dataType)) {
      _tmp_comment_dataType = null;
    } else {
      _tmp_comment_dataType = cursor.getString(__cursorIndexOfComment_dataType);
    }
    final List<String> _tmp_comment_dataTypes;
    // For converted columns an absent column skips the converter and gives null, while a present
    // NULL value still goes through the converter as null text, so what a NULL list becomes is up
    // to StringListConverter; the JSON, reaction and date columns below follow the same split.
    if (__cursorIndexOfComment_dataTypes != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfComment_dataTypes)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfComment_dataTypes);
      }
      _tmp_comment_dataTypes = stringListConverter.stringToStringList(_tmp);
    } else  {
      _tmp_comment_dataTypes = null;
    }
    final JsonObject _tmp_comment_data;
    if (__cursorIndexOfComment_data != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfComment_data)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfComment_data);
      }
      _tmp_comment_data = jsonObjectTypeConverter.stringToJsonObject(_tmp);
    } else  {
      _tmp_comment_data = null;
    }
    final JsonArray _tmp_comment_attachments;
    if (__cursorIndexOfComment_attachments != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfComment_attachments)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfComment_attachments);
      }
      _tmp_comment_attachments = jsonArrayTypeConverter.stringToJsonObject(_tmp);
    } else  {
      _tmp_comment_attachments = null;
    }
    final JsonObject _tmp_comment_metadata;
    if (__cursorIndexOfComment_metadata != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfComment_metadata)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfComment_metadata);
      }
      _tmp_comment_metadata = jsonObjectTypeConverter.stringToJsonObject(_tmp);
    } else  {
      _tmp_comment_metadata = null;
    }
    final int _tmp_comment_childrenNumber;
    // Integer columns are read without an isNull check, and an absent column gives 0; a query that
    // omits childrenNumber therefore reports zero children.
    if (__cursorIndexOfComment_childrenNumber == -1) {
      _tmp_comment_childrenNumber = 0;
    } else {
      _tmp_comment_childrenNumber = cursor.getInt(__cursorIndexOfComment_childrenNumber);
    }
    final int _tmp_comment_flagCount;
    if (__cursorIndexOfComment_flagCount == -1) {
      _tmp_comment_flagCount = 0;
    } else {
      _tmp_comment_flagCount = cursor.getInt(__cursorIndexOfComment_flagCount);
    }
    final AmityReactionMap _tmp_comment_reactions;
    if (__cursorIndexOfComment_reactions != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfComment_reactions)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfComment_reactions);
      }
      _tmp_comment_reactions = __ekoReactionMapConverter.stringToStringIntMap(_tmp);
    } else  {
      _tmp_comment_reactions = null;
    }
    final int _tmp_comment_reactionCount;
    if (__cursorIndexOfComment_reactionCount == -1) {
      _tmp_comment_reactionCount = 0;
    } else {
      _tmp_comment_reactionCount = cursor.getInt(__cursorIndexOfComment_reactionCount);
    }
    final boolean _tmp_comment_isDeleted;
    // Stored as an integer flag: any nonzero value reads as true, so 1 gives true and 0 gives
    // false, and an absent column gives false.
    if (__cursorIndexOfComment_isDeleted == -1) {
      _tmp_comment_isDeleted = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(__cursorIndexOfComment_isDeleted);
      _tmp_comment_isDeleted = _tmp != 0;
    }
    final DateTime _tmp_comment_editedAt;
    if (__cursorIndexOfComment_editedAt != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfComment_editedAt)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfComment_editedAt);
      }
      _tmp_comment_editedAt = dateTimeTypeConverter.stringToDateTime(_tmp);
    } else  {
      _tmp_comment_editedAt = null;
    }
    final String _tmp_comment_syncState;
    if (__cursorIndexOfComment_syncState == -1 || cursor.isNull(__cursorIndexOfComment_syncState)) {
      _tmp_comment_syncState = null;
    } else {
      _tmp_comment_syncState = cursor.getString(__cursorIndexOfComment_syncState);
    }
    final int _tmp_comment_segmentNumber;
    // The test is written the other way round from the counters above, but the outcome is the
    // same: the stored integer when present, otherwise 0.
    if (__cursorIndexOfComment_segmentNumber != -1) {
      _tmp_comment_segmentNumber = cursor.getInt(__cursorIndexOfComment_segmentNumber);
    } else {
      _tmp_comment_segmentNumber = 0;
    }
    final List<EkoMentioneesDto> _tmp_comment_mentionees;
    // Mentionees follow the converted-column rule: an absent column gives null, while a NULL value
    // is still passed to the converter.
    if (__cursorIndexOfComment_mentionees == -1) {
      _tmp_comment_mentionees = null;
    } else {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfComment_mentionees)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfComment_mentionees);
      }
      _tmp_comment_mentionees = mentioneesConverter.jsonToMentionees(_tmp);
    }
    // The constructor takes all 21 values by position, many of them strings, so this argument
    // order must match CommentEntity's parameter order exactly; swapping two String arguments
    // would compile and silently put values into the wrong fields.
    final CommentEntity _item = new CommentEntity(_tmp_comment_commentId,_tmp_comment_path,_tmp_comment_referenceType,_tmp_comment_referenceId,_tmp_comment_userId,_tmp_comment_parentId,_tmp_comment_rootId,_tmp_comment_dataType,_tmp_comment_dataTypes,_tmp_comment_data,_tmp_comment_attachments,_tmp_comment_metadata,_tmp_comment_childrenNumber,_tmp_comment_flagCount,_tmp_comment_reactions,_tmp_comment_reactionCount,_tmp_comment_isDeleted,_tmp_comment_editedAt,_tmp_comment_syncState,_tmp_comment_segmentNumber,_tmp_comment_mentionees);
    // myReactions and the three timestamps are not constructor parameters, so they are set
    // afterwards and only when their column exists; otherwise they keep whatever value the entity
    // starts with.
    if (__cursorIndexOfComment_myReactions != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfComment_myReactions)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfComment_myReactions);
      }
      _item.setMyReactions(stringListConverter.stringToStringList(_tmp));
    }
    if (__cursorIndexOfComment_createdAt != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfComment_createdAt)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfComment_createdAt);
      }
      _item.setCreatedAt(dateTimeTypeConverter.stringToDateTime(_tmp));
    }
    if (__cursorIndexOfComment_updatedAt != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfComment_updatedAt)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfComment_updatedAt);
      }
      _item.setUpdatedAt(dateTimeTypeConverter.stringToDateTime(_tmp));
    }
    if (__cursorIndexOfComment_expiresAt != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfComment_expiresAt)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfComment_expiresAt);
      }
      _item.setExpiresAt(dateTimeTypeConverter.stringToDateTime(_tmp));
    }
    return _item;
  }
}
