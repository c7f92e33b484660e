/*
 * Reads and writes chat messages through a TableAccess bound to the message table, building SQL
 * strings with positional arguments for each query. Simple lookups and state updates pass fixed
 * SQL. The list and newest-message queries share appendFilters, which grows one WHERE clause and
 * its argument list in step. Observed queries go to access.observe or observeOne together with a
 * set of table names, and the latest-message query also leaves out ids recorded in amity_paging_id
 * for a query stream. Deferred writes are wrapped in Completable.fromAction so they run on
 * subscription.
 */
package com.syvavia.ekosdk.internal.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import com.syvavia.ekosdk.internal.EkoMessageEntity;
import com.syvavia.ekosdk.internal.data.room.TableAccess;
import com.syvavia.ekosdk.internal.data.room.UserDatabaseTables;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Room implementation of {@link EkoMessageDao}, written in the form Room's processor generates
 * (no Room processor runs in this build). Tag filters read the `message_tag` table.
 */
public final class EkoMessageDao_Impl extends EkoMessageDao {

    /**
     * Table names handed to the observe calls whose queries read message and, through tag filters,
     * message_tag.
     */
    private static final String[] MESSAGE_TABLES = {"message", "message_tag"};

    /**
     * Adds amity_paging_id, which the latest-message query reads in its NOT IN subquery.
     */
    private static final String[] LATEST_TABLES = {"message", "message_tag", "amity_paging_id"};

    private final TableAccess<EkoMessageEntity> access;

    public EkoMessageDao_Impl(@NonNull RoomDatabase db) {
        super();
        // Generic operations such as insert, delete and lookups by id go to this TableAccess over
        // the message table description from UserDatabaseTables.
        this.access = new TableAccess<>(db, UserDatabaseTables.INSTANCE.getMessage());
    }

    /**
     * Builds a comma-separated list of count question marks for an IN clause, e.g. 3 gives ?,?,?
     * and 0 gives an empty string; appendFilters only calls it with a positive count.
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) builder.append(',');
            builder.append('?');
        }
        return builder.toString();
    }

    @Override
    public void insertImpl(EkoMessageEntity obj) {
        access.insert(obj);
    }

    @Override
    public void insertImpl(@NonNull List<? extends EkoMessageEntity> objects) {
        // The wildcard-typed list is copied into a new ArrayList before it is passed on.
        access.insert(new ArrayList<>(objects));
    }

    @Override
    public void updateImpl(EkoMessageEntity obj) {
        // Updates go through the same access.insert call as inserts.
        access.insert(obj);
    }

    @Override
    public void delete(EkoMessageEntity obj) {
        access.delete(obj);
    }

    @Override
    public void delete(@NonNull List<? extends EkoMessageEntity> objects) {
        access.delete(new ArrayList<>(objects));
    }

    @Override
    public void deleteAll() {
        access.deleteAll();
    }

    @Override
    Flowable<EkoMessageEntity> getLatestMessageImpl(String channelId, Boolean isDeleted) {
        // isDeleted is bound twice: when it is null the CASE yields 1 and no deletion filter
        // applies; otherwise rows must match isDeleted.
        return access.observeOne(
                "SELECT * FROM message WHERE subChannelId = ? AND CASE WHEN ? IS NOT NULL THEN isDeleted = ? ELSE 1 END"
                        + " ORDER BY createdAt DESC LIMIT 1",
                new Object[]{channelId, isDeleted, isDeleted}, MESSAGE_TABLES);
    }

    @Override
    List<EkoMessageEntity> getOldMessages(String channelId, int offset) {
        // SQLite treats LIMIT -1 as no limit, so this returns every message of the channel after
        // skipping the newest offset ones; offset 50 yields all but the 50 newest.
        return access.query("SELECT * FROM message WHERE channelId = ? ORDER BY createdAt DESC LIMIT -1 OFFSET ?",
                channelId, offset);
    }

    @Override
    public void deleteAllFromChannel(String channelId) {
        // Soft delete: rows stay and are flagged, unlike hardDeleteAllFromChannel below, which
        // removes them.
        access.execute("UPDATE message SET isDeleted = 1 WHERE channelId = ?", channelId);
    }

    @Override
    public void hardDeleteAllFromChannel(String channelId) {
        access.execute("DELETE FROM message WHERE channelId = ?", channelId);
    }

    @Override
    public Completable hardDeleteMessage(String messageUniqueId) {
        // fromAction defers the delete until the Completable is subscribed; calling the method
        // alone removes nothing.
        return Completable.fromAction(() -> access.deleteById(messageUniqueId));
    }

    @Override
    void softDeleteFromChannelByUserIdImpl(String channelId, String userId) {
        access.execute("UPDATE message SET isDeleted = 1 WHERE channelId = ? AND userId = ?", channelId, userId);
    }

    /** Rewrites the user's messages unchanged, so that observers of them read the user again. */
    @Override
    void updateUserImpl(String userId) {
        access.execute("UPDATE message SET userId = userId WHERE userId = ?", userId);
    }

    @Override
    Flowable<EkoMessageEntity> getByIdImpl(String uniqueId) {
        return access.observeOne("SELECT * FROM message WHERE uniqueId = ? LIMIT 1", new Object[]{uniqueId}, MESSAGE_TABLES);
    }

    @Override
    EkoMessageEntity getByIdNowImpl(String uniqueId) {
        return access.getById(uniqueId);
    }

    @Override
    EkoMessageEntity getByMessageIdNowImpl(String messageId) {
        return access.queryOne("SELECT * FROM message WHERE messageId = ? LIMIT 1", messageId);
    }

    @Override
    List<EkoMessageEntity> getByIdsNowImpl(List<String> ids) {
        return access.getByIds(ids);
    }

    @Override
    public int getHighestSegment(String subChannelId) {
        // MAX returns NULL for a sub-channel with no messages, so the int returned then depends on
        // queryInt and the 0 passed to it.
        return access.queryInt("SELECT MAX(channelSegment) FROM message WHERE subChannelId = ?", new Object[]{subChannelId}, 0);
    }

    /** The WHERE clause and arguments of the message filters the observe/latest queries share. */
    private static void appendFilters(StringBuilder sql, List<Object> args, String subChannelId,
                                      Boolean isFilterByParentId, String parentId,
                                      boolean isFilterByIncludingTags, String[] includingTags,
                                      boolean isFilterByExcludingTags, String[] excludingTags,
                                      Boolean isDeleted, List<String> types) {
        // Each clause appends its arguments right after its placeholders, so args stays in
        // placeholder order. Example: subChannelId c1, including tags a and b, and isDeleted false
        // give WHERE message.subChannelId = ? AND message.messageId IN (SELECT messageId FROM
        // message_tag WHERE tagName IN (?,?)) AND message.isDeleted = ? with args [c1, a, b,
        // false].
        sql.append(" WHERE message.subChannelId = ?");
        args.add(subChannelId);
        // A null isFilterByParentId counts as false. With the filter on, a null parentId needs IS
        // NULL, because = NULL never matches in SQL.
        if (Boolean.TRUE.equals(isFilterByParentId)) {
            if (parentId == null) {
                sql.append(" AND message.parentId IS NULL");
            } else {
                sql.append(" AND message.parentId = ?");
                args.add(parentId);
            }
        }
        // A tag array is read only when its flag is set, so an unused array may be null. An empty
        // array adds no clause, which for including tags means no tag restriction at all.
        if (isFilterByIncludingTags && includingTags.length > 0) {
            sql.append(" AND message.messageId IN (SELECT messageId FROM message_tag WHERE tagName IN (")
                    .append(placeholders(includingTags.length)).append("))");
            args.addAll(Arrays.asList(includingTags));
        }
        if (isFilterByExcludingTags && excludingTags.length > 0) {
            sql.append(" AND message.messageId NOT IN (SELECT messageId FROM message_tag WHERE tagName IN (")
                    .append(placeholders(excludingTags.length)).append("))");
            args.addAll(Arrays.asList(excludingTags));
        }
        // A null isDeleted keeps deleted and live messages alike.
        if (isDeleted != null) {
            sql.append(" AND message.isDeleted = ?");
            args.add(isDeleted);
        }
        // A null or empty types list adds no type filter.
        if (types != null && !types.isEmpty()) {
            sql.append(" AND message.type IN (").append(placeholders(types.size())).append(")");
            args.addAll(types);
        }
    }

    private Flowable<List<EkoMessageEntity>> observeMessages(String subChannelId, boolean isFilterByParentId,
                                                             String parentId, boolean isFilterByIncludingTags,
                                                             String[] includingTags, String[] excludingTags,
                                                             Boolean isDeleted, List<String> types,
                                                             Boolean isSortByFirstCreated) {
        StringBuilder sql = new StringBuilder("SELECT * FROM message");
        List<Object> args = new ArrayList<>();
        // The excluding-tags flag is derived from the array length here, so excludingTags must not
        // be null, and any non-empty array is applied.
        appendFilters(sql, args, subChannelId, isFilterByParentId, parentId, isFilterByIncludingTags, includingTags,
                excludingTags.length > 0, excludingTags, isDeleted, types);
        // Rows are ordered by segment first and creation time second. Only a TRUE
        // isSortByFirstCreated gives oldest first; null or false gives newest first.
        sql.append(Boolean.TRUE.equals(isSortByFirstCreated)
                ? " ORDER BY message.channelSegment ASC, message.createdAt ASC"
                : " ORDER BY message.channelSegment DESC, message.createdAt DESC");
        return access.observe(sql.toString(), args.toArray(), MESSAGE_TABLES);
    }

    @Override
    Flowable<List<EkoMessageEntity>> observeMessagesImpl(String subChannelId, boolean isFilterByParentId,
                                                         String parentId, boolean isFilterByIncludingTags,
                                                         String[] includingTags, String[] excludingTags,
                                                         Boolean isDeleted, Boolean isSortByFirstCreated) {
        // Passing null for types means no type filter.
        return observeMessages(subChannelId, isFilterByParentId, parentId, isFilterByIncludingTags, includingTags,
                excludingTags, isDeleted, null, isSortByFirstCreated);
    }

    @Override
    Flowable<List<EkoMessageEntity>> observeMessagesWithTypeImpl(String subChannelId, boolean isFilterByParentId,
                                                                 String parentId, boolean isFilterByIncludingTags,
                                                                 String[] includingTags, String[] excludingTags,
                                                                 Boolean isDeleted, List<String> types,
                                                                 Boolean isSortByFirstCreated) {
        return observeMessages(subChannelId, isFilterByParentId, parentId, isFilterByIncludingTags, includingTags,
                excludingTags, isDeleted, types, isSortByFirstCreated);
    }

    /**
     * The newest message of the filter that changed after [now] and is not yet in the query
     * stream [hash]/[nonce]: a message that arrived while the list is shown.
     */
    private Flowable<EkoMessageEntity> latest(String subChannelId, Boolean isFilterByParentId, String parentId,
                                              boolean isFilterByIncludingTags, String[] includingTags,
                                              boolean isFilterByExcludingTags, String[] excludingTags,
                                              Boolean isDeleted, List<String> types, int hash, int nonce,
                                              DateTime now) {
        StringBuilder sql = new StringBuilder("SELECT * FROM message");
        List<Object> args = new ArrayList<>();
        appendFilters(sql, args, subChannelId, isFilterByParentId, parentId, isFilterByIncludingTags, includingTags,
                isFilterByExcludingTags, excludingTags, isDeleted, types);
        // Only messages whose updatedAt is later than now qualify, so rows last changed before the
        // given time are skipped.
        sql.append(" AND message.updatedAt > ?");
        args.add(now);
        // Drops messages whose id is stored in amity_paging_id under this hash and nonce; both
        // values must match for a row to be excluded.
        sql.append(" AND message.messageId NOT IN (SELECT amity_paging_id.id FROM amity_paging_id"
                + " WHERE amity_paging_id.hash = ? AND amity_paging_id.nonce = ?)");
        args.add(hash);
        args.add(nonce);
        // LIMIT 1 with newest-first order makes observeOne emit only the newest qualifying
        // message.
        sql.append(" ORDER BY message.channelSegment DESC, message.createdAt DESC LIMIT 1");
        return access.observeOne(sql.toString(), args.toArray(), LATEST_TABLES);
    }

    @Override
    Flowable<EkoMessageEntity> getLatestMessageImpl(String subChannelId, Boolean isFilterByParentId, String parentId,
                                                    boolean isFilterByIncludingTags, String[] includingTags,
                                                    boolean isFilterByExcludingTags, String[] excludingTags,
                                                    Boolean isDeleted, int hash, int nonce, DateTime now) {
        return latest(subChannelId, isFilterByParentId, parentId, isFilterByIncludingTags, includingTags,
                isFilterByExcludingTags, excludingTags, isDeleted, null, hash, nonce, now);
    }

    @Override
    Flowable<EkoMessageEntity> getLatestMessageWithTypeImpl(String subChannelId, Boolean isFilterByParentId,
                                                            String parentId, boolean isFilterByIncludingTags,
                                                            String[] includingTags, boolean isFilterByExcludingTags,
                                                            String[] excludingTags, Boolean isDeleted,
                                                            List<String> type, int hash, int nonce, DateTime now) {
        return latest(subChannelId, isFilterByParentId, parentId, isFilterByIncludingTags, includingTags,
                isFilterByExcludingTags, excludingTags, isDeleted, type, hash, nonce, now);
    }

    @Override
    public void cleanUpUploadingStateOnStartup() {
        // At startup, messages left uploading are marked failed; cleanUpSyncingStateOnStartup does
        // the same for the syncing and created states.
        access.execute("UPDATE message SET syncState = 'failed' WHERE syncState = 'uploading'");
    }

    @Override
    public void cleanUpSyncingStateOnStartup() {
        access.execute("UPDATE message SET syncState = 'failed' WHERE syncState = 'syncing' OR syncState = 'created'");
    }

    @Override
    public Completable updateSyncState(String messageId, String syncState) {
        // The id is matched against both messageId and uniqueId, so a caller may pass either one;
        // the update runs only when the Completable is subscribed.
        return Completable.fromAction(() ->
                access.execute("UPDATE message SET syncState = ? WHERE messageId = ? OR uniqueId = ?",
                        syncState, messageId, messageId));
    }
}
