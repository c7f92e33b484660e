/*
 * Reads community membership rows from a local database into paged results. queryPagingData wraps
 * a caller-built SQL query in a limit/offset data source that reloads when the
 * community_membership or amity_paging_id tables change, converting each cursor row through the
 * private row converter. queryCommunityMembership and the two SQL-building methods pass their
 * arguments, with this instance, to the interface's default implementations. Four converter
 * fields, created once per instance, turn stored text into JSON metadata, roles, permissions and
 * timestamps for every row.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership.paging;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption;
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles;
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoPermissionsTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoRolesTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommunityMemberQueryPagingDao_Impl implements CommunityMemberQueryPagingDao {
  // Database handle that each created data source queries and observes; set once by the
  // constructor.
  private final RoomDatabase db;

  // Shared by all rows to parse the metadata text column into a JSON object.
  private final JsonObjectTypeConverter jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // Shared by all rows to turn the roles text column into a roles value.
  private final EkoRolesTypeConverter ekoRolesTypeConverter = new EkoRolesTypeConverter();

  // Shared by all rows to turn the permissions text column into a permissions value.
  private final EkoPermissionsTypeConverter ekoPermissionsTypeConverter = new EkoPermissionsTypeConverter();

  // Shared by all rows to parse the createdAt, updatedAt and expiresAt text columns.
  private final DateTimeTypeConverter dateTimeTypeConverter = new DateTimeTypeConverter();

  public CommunityMemberQueryPagingDao_Impl(RoomDatabase __db) {
    this.db = __db;
  }

  // Builds a single PagingSource for the query: create() supplies a limit/offset source,
  // asPagingSourceFactory() adapts it to the newer paging API, and invoke() builds it immediately.
  // Each call therefore yields a separate source that must be replaced once it is invalidated.
  @Override
  public PagingSource<Integer, CommunityMembershipEntity> queryPagingData(
      SimpleSQLiteQuery sqlQuery) {
    final SupportSQLiteQuery internalQuery = sqlQuery;
    return new DataSource.Factory<Integer, CommunityMembershipEntity>() {
      public LimitOffsetDataSource<CommunityMembershipEntity> create() {
        // The false flags skip a wrapping transaction and delay table observation until first use.
        // The two table names listed after them decide which writes invalidate the source. A page
        // of 50 at position 100 reads at most 50 rows after skipping 100.
        return new LimitOffsetDataSource<CommunityMembershipEntity>(db, internalQuery, false, false, "community_membership",
            "amity_paging_id") {
          @Override
          protected List<CommunityMembershipEntity> convertRows(final Cursor cursor) {
            // The capacity comes from the cursor's row count for this page. moveToNext returns
            // false after the last row, ending the loop. An empty page yields an empty list.
            final List<CommunityMembershipEntity> _result = new ArrayList<CommunityMembershipEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final CommunityMembershipEntity _item;
              _item = __entityCursorConverter_comSyvaviaEkosdkInternalEntityCommunityMembershipEntity(cursor);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  // Forwards community id, roles, membership filters and sort option to the interface's default
  // implementation with this DAO as receiver; the filtering and sorting happen there.
  @Override
  public PagingSource<Integer, CommunityMembershipEntity> queryCommunityMembership(final String communityId,
      final AmityRoles roles, final List<? extends AmityCommunityMembership> filters,
      final AmityCommunityMembershipSortOption sortBy) {
    return CommunityMemberQueryPagingDao.DefaultImpls.queryCommunityMembership(this, communityId, roles, filters,
        sortBy);
  }

  // Builds stream SQL through the interface's default implementation, forwarding every argument
  // unchanged.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final AmityPagingDao.Order order, final String sortColumn) {
    return CommunityMemberQueryPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  // Builds the filtered, ordered SQL through the interface's default implementation, forwarding
  // every argument unchanged.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final String sortColumn, final String additionalFilter) {
    return CommunityMemberQueryPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Returns an empty list because each converter used here is instantiated directly as a field,
  // not supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the current cursor row into a new membership entity. Every column index is looked up by
  // name on each row. An index of -1 means the query didn't select that column, so the setter is
  // skipped and the entity keeps its default value.
  private CommunityMembershipEntity __entityCursorConverter_comSyvaviaEkosdkInternalEntityCommunityMembershipEntity(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfUserId = cursor.getColumnIndex("userId");
    final int _cursorIndexOfCommunityId = cursor.getColumnIndex("communityId");
    final int _cursorIndexOfChannelId = cursor.getColumnIndex("channelId");
    final int _cursorIndexOfMetadata = cursor.getColumnIndex("metadata");
    final int _cursorIndexOfCommunityMembership = cursor.getColumnIndex("communityMembership");
    final int _cursorIndexOfIsBanned = cursor.getColumnIndex("isBanned");
    final int _cursorIndexOfRoles = cursor.getColumnIndex("roles");
    final int _cursorIndexOfPermissions = cursor.getColumnIndex("permissions");
    final int _cursorIndexOfCreatedAt = cursor.getColumnIndex("createdAt");
    final int _cursorIndexOfUpdatedAt = cursor.getColumnIndex("updatedAt");
    final int _cursorIndexOfExpiresAt = cursor.getColumnIndex("expiresAt");
    final CommunityMembershipEntity _entity = new CommunityMembershipEntity();
    final String _tmpId;
    // Plain text columns follow one rule: absent columns are skipped, NULL sets null, and
    // otherwise the stored string is set as is.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    final String _tmpUserId;
    if (_cursorIndexOfUserId != -1) {
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId = null;
      } else {
        _tmpUserId = cursor.getString(_cursorIndexOfUserId);
      }
      _entity.setUserId(_tmpUserId);
    }
    final String _tmpCommunityId;
    if (_cursorIndexOfCommunityId != -1) {
      if (cursor.isNull(_cursorIndexOfCommunityId)) {
        _tmpCommunityId = null;
      } else {
        _tmpCommunityId = cursor.getString(_cursorIndexOfCommunityId);
      }
      _entity.setCommunityId(_tmpCommunityId);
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
    final String _tmp;
    // A NULL metadata column still passes null to the converter instead of skipping the setter.
    if (_cursorIndexOfMetadata != -1) {
      if (cursor.isNull(_cursorIndexOfMetadata)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfMetadata);
      }
      _entity.setMetadata(jsonObjectTypeConverter.stringToJsonObject(_tmp));
    }
    final String _tmpCommunityMembership;
    if (_cursorIndexOfCommunityMembership != -1) {
      if (cursor.isNull(_cursorIndexOfCommunityMembership)) {
        _tmpCommunityMembership = null;
      } else {
        _tmpCommunityMembership = cursor.getString(_cursorIndexOfCommunityMembership);
      }
      _entity.setCommunityMembership(_tmpCommunityMembership);
    }
    final Boolean _tmpIsBanned;
    // isBanned is nullable, so NULL stays null and isn't folded into false. Otherwise 0 gives
    // false and any other int true; for example, 1 gives true.
    if (_cursorIndexOfIsBanned != -1) {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsBanned)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsBanned);
      }
      _tmpIsBanned = _tmp_1 == null ? null : _tmp_1 != 0;
      _entity.setBanned(_tmpIsBanned);
    }
    final String _tmp_2;
    // Roles are stored as text and converted by the shared roles converter. A NULL column passes
    // null to it.
    if (_cursorIndexOfRoles != -1) {
      if (cursor.isNull(_cursorIndexOfRoles)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfRoles);
      }
      _entity.setRoles(ekoRolesTypeConverter.stringToEkoRoles(_tmp_2));
    }
    final String _tmp_3;
    // Permissions are stored as text and converted the same way as roles, through their own shared
    // converter.
    if (_cursorIndexOfPermissions != -1) {
      if (cursor.isNull(_cursorIndexOfPermissions)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfPermissions);
      }
      _entity.setPermissions(ekoPermissionsTypeConverter.stringToEkoPermissions(_tmp_3));
    }
    final String _tmp_4;
    // The three timestamp columns share one converter and the same absent-or-NULL handling as the
    // text columns above.
    if (_cursorIndexOfCreatedAt != -1) {
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfCreatedAt);
      }
      _entity.setCreatedAt(dateTimeTypeConverter.stringToDateTime(_tmp_4));
    }
    final String _tmp_5;
    if (_cursorIndexOfUpdatedAt != -1) {
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
      _entity.setUpdatedAt(dateTimeTypeConverter.stringToDateTime(_tmp_5));
    }
    final String _tmp_6;
    if (_cursorIndexOfExpiresAt != -1) {
      if (cursor.isNull(_cursorIndexOfExpiresAt)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfExpiresAt);
      }
      _entity.setExpiresAt(dateTimeTypeConverter.stringToDateTime(_tmp_6));
    }
    return _entity;
  }
}
