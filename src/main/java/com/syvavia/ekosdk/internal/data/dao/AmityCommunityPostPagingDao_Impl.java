/*
 * Exposes post rows from the Room database as Paging library sources of PostEntity, mapping each
 * cursor row onto an entity by column name. queryPagingData wraps a prepared query in a
 * LimitOffsetDataSource that observes the "post" and "amity_paging_id" tables and converts each
 * page through convertCursorToPostEntity. The entity is created empty and filled field by field
 * through setters, each guarded by whether the query's result has that column. The community-post
 * source and both SQL builders forward, with this DAO as receiver, to the interface's
 * DefaultImpls.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap;
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType;
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.PostEntity;
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto;
import com.syvavia.ekosdk.internal.data.converter.EkoReactionMapConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.MentioneesConverter;
import com.syvavia.ekosdk.internal.data.converter.StringListConverter;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public final class AmityCommunityPostPagingDao_Impl implements AmityCommunityPostPagingDao {
  /**
   * Database every data source here queries and observes; it must contain the tables named in
   * queryPagingData.
   */
  private final RoomDatabase db;

  /**
   * Made once per DAO and reused for every row; this one JSON converter serves both the metadata
   * and data columns.
   */
  private final JsonObjectTypeConverter jsonObjectTypeConverter = new JsonObjectTypeConverter();

  private final EkoReactionMapConverter __ekoReactionMapConverter = new EkoReactionMapConverter();

  private final DateTimeTypeConverter dateTimeTypeConverter = new DateTimeTypeConverter();

  private final StringListConverter stringListConverter = new StringListConverter();

  private final MentioneesConverter mentioneesConverter = new MentioneesConverter();

  /**
   * Stores the database only; no query runs until a returned PagingSource loads.
   */
  public AmityCommunityPostPagingDao_Impl(RoomDatabase __db) {
    this.db = __db;
  }

  @Override
  public PagingSource<Integer, PostEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery) {
    // Each call yields one PagingSource from the legacy factory; after a write to an observed
    // table invalidates it, the caller must call again to get a new one.
    return new DataSource.Factory<Integer, PostEntity>() {
      final SupportSQLiteQuery internalQuery = sqlQuery;

      @Override
      public LimitOffsetDataSource<PostEntity> create() {
        // The query is not run in a transaction and the observer is registered on first load; the
        // query is wrapped for a row count and for LIMIT/OFFSET page reads, and a write to post or
        // amity_paging_id invalidates the source.
        return new LimitOffsetDataSource<PostEntity>(db, internalQuery, false, false,
            new String[]{"post","amity_paging_id"}) {
          @Override
          protected List<PostEntity> convertRows(final Cursor cursor) {
            // Sized from the page's row count; an empty page gives an empty list, and rows keep
            // cursor order.
            final List<PostEntity> _result = new ArrayList<PostEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final PostEntity _item = convertCursorToPostEntity(cursor);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  public PagingSource<Integer, PostEntity> getCommunityPostPagingSource(final String communityId,
      final AmityFeedType feedType, final Boolean isDeleted, final String sortBy,
      final List<? extends AmityPost.DataType> postTypes) {
    // Hands community id, feed type, deletion filter, sort key and post types to the default
    // implementation, with this DAO as receiver.
    return AmityCommunityPostPagingDao.DefaultImpls.getCommunityPostPagingSource(this, communityId, feedType,
        isDeleted, sortBy, postTypes);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final co.elvivik.rxremotemediator.AmityPagingDao.Order order, final String sortColumn) {
    // Forwards query-stream SQL building with every argument unchanged.
    return AmityCommunityPostPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order, final String sortColumn,
      final String additionalFilter) {
    // Forwards general SQL building; the returned query type is the one queryPagingData accepts.
    return AmityCommunityPostPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  /**
   * Empty because every converter is created here as a field, so the database need not provide
   * any.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Only columns present in the query are copied onto the entity.
  private PostEntity convertCursorToPostEntity(Cursor cursor) {
    // Indices are resolved by name on every row; -1 marks a column the query did not select, and
    // that field's setter is then skipped.
    final int __cursorIndexOfPost_postId = cursor.getColumnIndex("postId");
    final int __cursorIndexOfPost_path = cursor.getColumnIndex("path");
    final int __cursorIndexOfPost_parentPostId = cursor.getColumnIndex("parentPostId");
    final int __cursorIndexOfPost_postedUserId = cursor.getColumnIndex("postedUserId");
    final int __cursorIndexOfPost_sharedUserId = cursor.getColumnIndex("sharedUserId");
    final int __cursorIndexOfPost_metadata = cursor.getColumnIndex("metadata");
    final int __cursorIndexOfPost_sharedCount = cursor.getColumnIndex("sharedCount");
    final int __cursorIndexOfPost_reactions = cursor.getColumnIndex("reactions");
    final int __cursorIndexOfPost_reactionCount = cursor.getColumnIndex("reactionCount");
    final int __cursorIndexOfPost_commentCount = cursor.getColumnIndex("commentCount");
    final int __cursorIndexOfPost_flagCount = cursor.getColumnIndex("flagCount");
    final int __cursorIndexOfPost_editedAt = cursor.getColumnIndex("editedAt");
    final int __cursorIndexOfPost_isDeleted = cursor.getColumnIndex("isDeleted");
    final int __cursorIndexOfPost_targetType = cursor.getColumnIndex("targetType");
    final int __cursorIndexOfPost_targetId = cursor.getColumnIndex("targetId");
    final int __cursorIndexOfPost_postDataType = cursor.getColumnIndex("postDataType");
    final int __cursorIndexOfPost_data = cursor.getColumnIndex("data");
    final int __cursorIndexOfPost_childPostIds = cursor.getColumnIndex("childPostIds");
    final int __cursorIndexOfPost_feedType = cursor.getColumnIndex("feedType");
    final int __cursorIndexOfPost_mentionees = cursor.getColumnIndex("mentionees");
    final int __cursorIndexOfPost_createdAt = cursor.getColumnIndex("createdAt");
    final int __cursorIndexOfPost_updatedAt = cursor.getColumnIndex("updatedAt");
    final int __cursorIndexOfPost_expiresAt = cursor.getColumnIndex("expiresAt");
    // The entity starts from its no-argument constructor, so any field whose column is missing
    // keeps the entity's own default, which need not be null.
    final PostEntity _item = new PostEntity();
    // For string columns a present NULL value reaches the setter as null, unlike an absent column,
    // which leaves the field untouched.
    if (__cursorIndexOfPost_postId != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfPost_postId)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfPost_postId);
      }
      _item.setPostId(_tmp);
    }
    if (__cursorIndexOfPost_path != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfPost_path)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfPost_path);
      }
      _item.setPath(_tmp);
    }
    if (__cursorIndexOfPost_parentPostId != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfPost_parentPostId)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfPost_parentPostId);
      }
      _item.setParentPostId(_tmp);
    }
    if (__cursorIndexOfPost_postedUserId != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfPost_postedUserId)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfPost_postedUserId);
      }
      _item.setPostedUserId(_tmp);
    }
    if (__cursorIndexOfPost_sharedUserId != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfPost_sharedUserId)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfPost_sharedUserId);
      }
      _item.setSharedUserId(_tmp);
    }
    // Converted columns hand null text to the converter when the stored value is NULL, so the
    // converter decides the result; only an absent column avoids the call.
    if (__cursorIndexOfPost_metadata != -1) {
      final String _tmp;
      if (cursor.isNull(__cursorIndexOfPost_metadata)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(__cursorIndexOfPost_metadata);
      }
      _item.setMetadata(jsonObjectTypeConverter.stringToJsonObject(_tmp));
    }
    // Counters are read with getInt and no isNull check; the reaction, comment and flag counts
    // below follow the same pattern.
    if (__cursorIndexOfPost_sharedCount != -1) {
      final int _tmp;
      _tmp = cursor.getInt(__cursorIndexOfPost_sharedCount);
      _item.setSharedCount(_tmp);
    }
    if (__cursorIndexOfPost_reactions != -1) {
      final AmityReactionMap _tmp;
      final String _tmp_1;
      if (cursor.isNull(__cursorIndexOfPost_reactions)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(__cursorIndexOfPost_reactions);
      }
      _tmp = __ekoReactionMapConverter.stringToStringIntMap(_tmp_1);
      _item.setReactions(_tmp);
    }
    if (__cursorIndexOfPost_reactionCount != -1) {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(__cursorIndexOfPost_reactionCount);
      _item.setReactionCount(_tmp_2);
    }
    if (__cursorIndexOfPost_commentCount != -1) {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(__cursorIndexOfPost_commentCount);
      _item.setCommentCount(_tmp_3);
    }
    if (__cursorIndexOfPost_flagCount != -1) {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(__cursorIndexOfPost_flagCount);
      _item.setFlagCount(_tmp_4);
    }
    if (__cursorIndexOfPost_editedAt != -1) {
      final DateTime _tmp_5;
      final String _tmp_6;
      if (cursor.isNull(__cursorIndexOfPost_editedAt)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(__cursorIndexOfPost_editedAt);
      }
      _tmp_5 = dateTimeTypeConverter.stringToDateTime(_tmp_6);
      _item.setEditedAt(_tmp_5);
    }
    // Stored as an integer: any nonzero value, such as 1, marks the post deleted, and 0 marks it
    // not deleted.
    if (__cursorIndexOfPost_isDeleted != -1) {
      final boolean _tmp_7;
      final int _tmp_8;
      _tmp_8 = cursor.getInt(__cursorIndexOfPost_isDeleted);
      _tmp_7 = _tmp_8 != 0;
      _item.setDeleted(_tmp_7);
    }
    if (__cursorIndexOfPost_targetType != -1) {
      final String _tmp_9;
      if (cursor.isNull(__cursorIndexOfPost_targetType)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = cursor.getString(__cursorIndexOfPost_targetType);
      }
      _item.setTargetType(_tmp_9);
    }
    if (__cursorIndexOfPost_targetId != -1) {
      final String _tmp_10;
      if (cursor.isNull(__cursorIndexOfPost_targetId)) {
        _tmp_10 = null;
      } else {
        _tmp_10 = cursor.getString(__cursorIndexOfPost_targetId);
      }
      _item.setTargetId(_tmp_10);
    }
    if (__cursorIndexOfPost_postDataType != -1) {
      final String _tmp_11;
      if (cursor.isNull(__cursorIndexOfPost_postDataType)) {
        _tmp_11 = null;
      } else {
        _tmp_11 = cursor.getString(__cursorIndexOfPost_postDataType);
      }
      _item.setPostDataType(_tmp_11);
    }
    if (__cursorIndexOfPost_data != -1) {
      final JsonObject _tmp_12;
      final String _tmp_13;
      if (cursor.isNull(__cursorIndexOfPost_data)) {
        _tmp_13 = null;
      } else {
        _tmp_13 = cursor.getString(__cursorIndexOfPost_data);
      }
      _tmp_12 = jsonObjectTypeConverter.stringToJsonObject(_tmp_13);
      _item.setData(_tmp_12);
    }
    // Child post ids are stored as one text value and decoded into a list of strings by the
    // converter.
    if (__cursorIndexOfPost_childPostIds != -1) {
      final List<String> _tmp_14;
      final String _tmp_15;
      if (cursor.isNull(__cursorIndexOfPost_childPostIds)) {
        _tmp_15 = null;
      } else {
        _tmp_15 = cursor.getString(__cursorIndexOfPost_childPostIds);
      }
      _tmp_14 = stringListConverter.stringToStringList(_tmp_15);
      _item.setChildPostIds(_tmp_14);
    }
    if (__cursorIndexOfPost_feedType != -1) {
      final String _tmp_16;
      if (cursor.isNull(__cursorIndexOfPost_feedType)) {
        _tmp_16 = null;
      } else {
        _tmp_16 = cursor.getString(__cursorIndexOfPost_feedType);
      }
      _item.setFeedType(_tmp_16);
    }
    // Mentionees are decoded from stored text into DTOs; NULL text still goes through the
    // converter rather than becoming null here.
    if (__cursorIndexOfPost_mentionees != -1) {
      final List<EkoMentioneesDto> _tmp_17;
      final String _tmp_18;
      if (cursor.isNull(__cursorIndexOfPost_mentionees)) {
        _tmp_18 = null;
      } else {
        _tmp_18 = cursor.getString(__cursorIndexOfPost_mentionees);
      }
      _tmp_17 = mentioneesConverter.jsonToMentionees(_tmp_18);
      _item.setMentionees(_tmp_17);
    }
    // All three timestamps, like editedAt, go through the same date converter, so their stored
    // text must use a format that converter reads.
    if (__cursorIndexOfPost_createdAt != -1) {
      final DateTime _tmp_19;
      final String _tmp_20;
      if (cursor.isNull(__cursorIndexOfPost_createdAt)) {
        _tmp_20 = null;
      } else {
        _tmp_20 = cursor.getString(__cursorIndexOfPost_createdAt);
      }
      _tmp_19 = dateTimeTypeConverter.stringToDateTime(_tmp_20);
      _item.setCreatedAt(_tmp_19);
    }
    if (__cursorIndexOfPost_updatedAt != -1) {
      final DateTime _tmp_21;
      final String _tmp_22;
      if (cursor.isNull(__cursorIndexOfPost_updatedAt)) {
        _tmp_22 = null;
      } else {
        _tmp_22 = cursor.getString(__cursorIndexOfPost_updatedAt);
      }
      _tmp_21 = dateTimeTypeConverter.stringToDateTime(_tmp_22);
      _item.setUpdatedAt(_tmp_21);
    }
    if (__cursorIndexOfPost_expiresAt != -1) {
      final DateTime _tmp_23;
      final String _tmp_24;
      if (cursor.isNull(__cursorIndexOfPost_expiresAt)) {
        _tmp_24 = null;
      } else {
        _tmp_24 = cursor.getString(__cursorIndexOfPost_expiresAt);
      }
      _tmp_23 = dateTimeTypeConverter.stringToDateTime(_tmp_24);
      _item.setExpiresAt(_tmp_23);
    }
    return _item;
  }
}
