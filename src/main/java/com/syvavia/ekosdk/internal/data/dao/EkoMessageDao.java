/*
 * Message DAO base layered on EkoObjectDao that adds channel and sub-channel queries and keeps a
 * message-tag table in step with message writes. Every insert or update override first stores the
 * entity through super, then passes it to EkoTagDao.update with messageTagDao and the
 * EkoMessageTag factory. Most public methods forward to package-private abstract Impl methods. The
 * query builders turn the caller's tag sets, type list and sort option into boolean flags and
 * String arrays, and they call the plain variant when the type list is empty and the WithType
 * variant otherwise. messageTagDao comes from UserDatabase.get() when an instance is constructed,
 * so that database must be reachable first.
 */
package com.syvavia.ekosdk.internal.data.dao;

import androidx.room.Dao;

import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption;
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags;
import com.syvavia.ekosdk.internal.EkoMessageEntity;
import com.syvavia.ekosdk.internal.data.UserDatabase;
import com.syvavia.ekosdk.internal.data.model.EkoMessageTag;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import org.joda.time.DateTime;

@Dao
public abstract class EkoMessageDao extends EkoObjectDao<EkoMessageEntity> implements AmityPagingDao<EkoMessageEntity> {

    /**
     * Resolved once at construction and shared by all three insert and update overrides for
     * syncing tags.
     */
    private final EkoMessageTagDao messageTagDao = UserDatabase.get().messageTagDao();

    /**
     * The package-private constructor limits subclassing to this package.
     */
    EkoMessageDao() {
        // NO-OP
    }

    /**
     * Passes null for isDeleted, which leaves the deleted-state filtering to however the Impl
     * query handles null.
     */
    public Flowable<EkoMessageEntity> getLatestMessage(String channelId) {
        return getLatestMessageImpl(channelId, null);
    }

    public Flowable<EkoMessageEntity> getLatestMessage(String channelId, Boolean isDeleted) {
        return getLatestMessageImpl(channelId, isDeleted);
    }

    abstract Flowable<EkoMessageEntity> getLatestMessageImpl(String channelId, Boolean isDeleted);

    abstract List<EkoMessageEntity> getOldMessages(String channelId, int offset);

    /**
     * retainSize is handed to getOldMessages as its offset, and every entity returned is deleted;
     * for example, retainSize 50 passes offset 50.
     */
    public void retainLatestFromChannel(String channelId, int retainSize) {
        delete(getOldMessages(channelId, retainSize));
    }

    public abstract void deleteAllFromChannel(String channelId);

    public abstract void hardDeleteAllFromChannel(String channelId);

    public abstract Completable hardDeleteMessage(String messageUniqueId);

    public abstract void deleteAll();

    abstract void softDeleteFromChannelByUserIdImpl(String channelId, String userId);

    public void softDeleteFromChannelByUserId(String channelId, String userId) {
        softDeleteFromChannelByUserIdImpl(channelId, userId);
    }

    abstract void updateUserImpl(String userId);

    public void updateUser(String userId) {
        updateUserImpl(userId);
    }

    @Override
    public void insert(EkoMessageEntity obj) {
        super.insert(obj);
        // Tags are synced after the entity row is written, so the tag rows are derived from the
        // message that was just stored.
        EkoTagDao.update(obj, messageTagDao, EkoMessageTag.Companion.getFactory());
    }

    @Override
    public void insert(List<? extends EkoMessageEntity> objectList) {
        super.insert(objectList);
        // The list overload syncs the tags of the whole batch after a single super insert.
        EkoTagDao.update(objectList, messageTagDao, EkoMessageTag.Companion.getFactory());
    }

    @Override
    public void update(EkoMessageEntity obj) {
        super.update(obj);
        // Updates also re-sync tags, so tag changes on an edited message reach messageTagDao.
        EkoTagDao.update(obj, messageTagDao, EkoMessageTag.Companion.getFactory());
    }

    abstract Flowable<EkoMessageEntity> getByIdImpl(String uniqueId);

    public Flowable<EkoMessageEntity> getById(String uniqueId) {
        return getByIdImpl(uniqueId);
    }

    abstract EkoMessageEntity getByIdNowImpl(String uniqueId);

    /**
     * Overrides the inherited contract by delegating straight to the Impl query, with no extra
     * work.
     */
    @Override
    public EkoMessageEntity getByIdNow(String uniqueId) {
        return getByIdNowImpl(uniqueId);
    }

    abstract EkoMessageEntity getByMessageIdNowImpl(String messageId);

    public EkoMessageEntity getByMessageIdNow(String messageId) {
        return getByMessageIdNowImpl(messageId);
    }

    abstract List<EkoMessageEntity> getByIdsNowImpl(List<String> ids);

    @Override
    public List<EkoMessageEntity> getByIdsNow(List<String> ids) {
        return getByIdsNowImpl(ids);
    }

    public abstract int getHighestSegment(String subChannelId);

    /**
     * Each boolean flag lets the query skip its matching filter when false, so an empty tag array
     * or an unset parentId does not exclude every row.
     */
    abstract Flowable<List<EkoMessageEntity>> observeMessagesImpl(String subChannelId,
                                                                  boolean isFilterByParentId,
                                                                  String parentId,
                                                                  boolean isFilterByIncludingTags,
                                                                  String[] includingTags,
                                                                  String[] excludingTags,
                                                                  Boolean isDeleted,
                                                                  Boolean isSortByFirstCreated
    );

    abstract Flowable<List<EkoMessageEntity>> observeMessagesWithTypeImpl(String subChannelId,
                                                                          boolean isFilterByParentId,
                                                                          String parentId,
                                                                          boolean isFilterByIncludingTags,
                                                                          String[] includingTags,
                                                                          String[] excludingTags,
                                                                          Boolean isDeleted,
                                                                          List<String> types,
                                                                          Boolean isSortByFirstCreated
    );

    /**
     * hash, nonce and now are forwarded unchanged from getLatestMessage, and only the Impl query
     * uses them.
     */
    abstract Flowable<EkoMessageEntity> getLatestMessageImpl(String subChannelId,
                                                             Boolean isFilterByParentId,
                                                             String parentId,
                                                             boolean isFilterByIncludingTags,
                                                             String[] includingTags,
                                                             boolean isFilterByExcludingTags,
                                                             String[] excludingTags,
                                                             Boolean isDeleted,
                                                             int hash,
                                                             int nonce,
                                                             DateTime now
    );

    abstract Flowable<EkoMessageEntity> getLatestMessageWithTypeImpl(String subChannelId,
                                                                     Boolean isFilterByParentId,
                                                                     String parentId,
                                                                     boolean isFilterByIncludingTags,
                                                                     String[] includingTags,
                                                                     boolean isFilterByExcludingTags,
                                                                     String[] excludingTags,
                                                                     Boolean isDeleted,
                                                                     List<String> type,
                                                                     int hash,
                                                                     int nonce,
                                                                     DateTime now
    );

    public Flowable<EkoMessageEntity> getLatestMessage(String subChannelId,
                                                       Boolean isFilterByParentId,
                                                       String parentId,
                                                       String[] includingTags,
                                                       String[] excludingTags,
                                                       Boolean isDeleted,
                                                       List<String> type,
                                                       int hash,
                                                       int nonce,
                                                       DateTime now
    ) {
        // type, includingTags and excludingTags must be non-null because they are dereferenced
        // here. An empty type list selects the query without a type filter. The flags come from
        // array lengths: includingTags {"a"} with excludingTags {} gives including true and
        // excluding false.
        if (type.isEmpty()) {
            return getLatestMessageImpl(subChannelId, isFilterByParentId, parentId, includingTags.length > 0,
                    includingTags, excludingTags.length > 0, excludingTags, isDeleted, hash, nonce, now
            );
        } else {
            return getLatestMessageWithTypeImpl(subChannelId, isFilterByParentId, parentId, includingTags.length > 0,
                    includingTags, excludingTags.length > 0, excludingTags, isDeleted, type, hash, nonce, now
            );
        }
    }

    public Flowable<List<EkoMessageEntity>> observeMessages(String subChannelId,
                                                            boolean isFilterByParentId,
                                                            String parentId,
                                                            AmityTags includingTags,
                                                            AmityTags excludingTags,
                                                            Boolean isDeleted,
                                                            List<String> type,
                                                            AmityMessageQuerySortOption sortBy
    ) {
        // Unlike getLatestMessage, only an including-tags flag is derived here, and excludingTags
        // is always passed as an array, possibly empty. Both AmityTags are copied into String
        // arrays for the query. The sort flag is true only for FIRST_CREATED, so any other option,
        // including null, yields false.
        if (type.isEmpty()) {
            return observeMessagesImpl(subChannelId, isFilterByParentId, parentId, !includingTags.isEmpty(),
                    includingTags.toArray(new String[0]), excludingTags.toArray(new String[0]), isDeleted,
                    sortBy == AmityMessageQuerySortOption.FIRST_CREATED
            );
        } else {
            return observeMessagesWithTypeImpl(subChannelId, isFilterByParentId, parentId, !includingTags.isEmpty(),
                    includingTags.toArray(new String[0]), excludingTags.toArray(new String[0]), isDeleted, type,
                    sortBy == AmityMessageQuerySortOption.FIRST_CREATED
            );
        }
    }

    /**
     * Resets messages left in an uploading state, run at startup.
     */
    public abstract void cleanUpUploadingStateOnStartup();

    /**
     * Abstract startup reset for the syncing state, which parallels cleanUpUploadingStateOnStartup
     * above.
     */
    public abstract void cleanUpSyncingStateOnStartup();

    /**
     * Returns a Completable that the caller must subscribe to, and syncState is passed through as
     * a raw string.
     */
    public abstract Completable updateSyncState(String messageId, String syncState);
}
