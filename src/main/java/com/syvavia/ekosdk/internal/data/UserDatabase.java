/*
 * Keeps one shared database instance for the signed-in user's data and hands out its DAOs. init
 * builds or refreshes the instance through the base class, then starts a background cleanup that
 * resets startup sync and upload states for messages and comments. get returns whatever init last
 * stored, so init must run before get or any DAO is used. The DAO accessors are abstract; their
 * instances come from the object the base class's init creates for this class.
 */
package com.syvavia.ekosdk.internal.data;

import android.content.Context;

import co.elvivik.rxremotemediator.AmityQueryTokenDao;

import com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging.ChannelMemberSearchPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging.ChannelMembershipPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.channel.paging.ChannelPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.message.paging.MessagePagingDao;
import com.elvivik.socialcloud.sdk.chat.data.subchannel.paging.SubChannelPagingDao;
import com.elvivik.socialcloud.sdk.core.data.user.paging.UserPagingDao;
import com.elvivik.socialcloud.sdk.social.data.category.paging.CategoryPagingDao;
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberQueryPagingDao;
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberSearchPagingDao;
import com.elvivik.socialcloud.sdk.social.data.community.paging.CommunityPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityCommentPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityCommunityCategoryQueryTokenDao;
import com.syvavia.ekosdk.internal.data.dao.AmityCommunityPostPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityFollowPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityGlobalFeedPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityGlobalFeedV5PagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityReactionPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityStreamPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityUserPostPagingDao;
import com.syvavia.ekosdk.internal.data.dao.ChatSettingsDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelExtraDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelMembershipDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelPermissionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelRoleDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelTagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommentDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommentFlagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityCategoryDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityMembershipDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityPermissionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityRoleDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityWithCategoryDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFeedDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFileDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFollowCountDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFollowDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMessageDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMessageFlagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMessageTagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoPostFlagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoReactionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoStreamDao;
import com.syvavia.ekosdk.internal.data.dao.EkoStreamSessionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoUserFlagDao;
import com.syvavia.ekosdk.internal.data.dao.PollDao;
import com.syvavia.ekosdk.internal.data.dao.PostDao;
import com.syvavia.ekosdk.internal.data.dao.SubChannelDao;
import com.syvavia.ekosdk.internal.data.dao.TombstoneDao;
import com.syvavia.ekosdk.internal.data.dao.UserDao;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public abstract class UserDatabase extends BaseRoomDatabase {

    /**
     * Holds null until init runs. It is reassigned on every init call with the base class's
     * result, which is also handed the current value.
     */
    private static UserDatabase userDatabase;

    /**
     * Synchronized so two callers cannot interleave storing the instance and starting the cleanup.
     * It returns before the cleanup finishes, so a DAO read right after init may still see the old
     * syncing, uploading or comment sync states.
     */
    public static synchronized void init(Context context) {
        userDatabase = init(context, UserDatabase.class, "user", userDatabase, false);
        // Runs on the io scheduler so the database writes stay off the caller's thread. The
        // subscribe call passes no callbacks, so the caller never learns when the cleanup
        // completes or whether it fails.
        cleanUpSyncState()
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Each bound method reference evaluates userDatabase and its DAO getter when this method is
     * called, on init's thread. Only the three actions themselves run later, on the io scheduler.
     * The actions run strictly in order: the uploading reset starts only after the syncing reset
     * completes, and the comment step starts only after that. An exception in any step stops the
     * later ones.
     */
    private static Completable cleanUpSyncState() {
        return Completable.fromAction(userDatabase.messageDao()::cleanUpSyncingStateOnStartup)
                .andThen(Completable.fromAction(userDatabase.messageDao()::cleanUpUploadingStateOnStartup))
                .andThen(Completable.fromAction(userDatabase.commentDao()::initSyncStateOnStartup));
    }

    /**
     * Returns null if init has not run yet. It may return a different object after a later init
     * call, so callers should not cache it across re-initialisation.
     */
    public static UserDatabase get() {
        return userDatabase;
    }

    /**
     * Every accessor below is abstract, so callers reach DAOs only through an instance that the
     * base class's init produced.
     */
    public abstract AmityQueryTokenDao queryTokenDao();

    public abstract AmityCommunityCategoryQueryTokenDao communityCategoryQueryTokenDao();

    public abstract TombstoneDao tombstoneDao();

    public abstract UserDao userDao();

    public abstract EkoCommunityDao communityDao();

    public abstract EkoCommunityMembershipDao communityMembershipDao();

    public abstract EkoCommunityPermissionDao communityPermissionDao();

    public abstract EkoCommunityRoleDao communityRoleDao();

    public abstract EkoCommunityCategoryDao categoryDao();

    public abstract EkoCommunityWithCategoryDao communityWithCategoryDao();

    public abstract EkoFileDao fileDao();

    public abstract AmityFollowPagingDao followingPagingDao();

    public abstract EkoFollowDao followDao();

    public abstract EkoFollowCountDao followCountDao();

    public abstract EkoFeedDao feedDao();

    public abstract PostDao postDao();

    public abstract AmityGlobalFeedPagingDao globalFeedPagingDao();

    public abstract AmityGlobalFeedV5PagingDao globalFeedV5PagingDao();

    public abstract ChatSettingsDao chatSettingsDao();

    public abstract ChannelPagingDao channelPagingDao();

    public abstract EkoChannelDao channelDao();

    public abstract EkoChannelTagDao channelTagDao();

    /**
     * Used by the startup cleanup for both message state resets, as well as by normal callers.
     */
    public abstract EkoMessageDao messageDao();

    public abstract MessagePagingDao messagePagingDao();

    public abstract EkoMessageTagDao messageTagDao();

    public abstract EkoChannelMembershipDao channelMembershipDao();

    public abstract EkoChannelRoleDao channelRoleDao();

    public abstract EkoChannelPermissionDao channelPermissionDao();

    public abstract AmityUserPostPagingDao userPostPagingDao();

    public abstract ChannelMembershipPagingDao channelMembershipPagingDao();

    public abstract CommunityMemberSearchPagingDao communityMemberSearchPagingDao();

    public abstract CommunityMemberQueryPagingDao communityMembersPagingDao();

    public abstract CommunityPagingDao communityPagingDao();

    public abstract CategoryPagingDao categoryPagingDao();

    public abstract SubChannelPagingDao subChannelPagingDao();

    public abstract ChannelMemberSearchPagingDao channelMemberSearchPagingDao();

    public abstract EkoStreamDao streamDao();

    public abstract EkoStreamSessionDao streamSessionDao();

    public abstract AmityStreamPagingDao streamPagingDao();

    /**
     * Also used by the startup cleanup, which runs its comment sync-state reset last.
     */
    public abstract EkoCommentDao commentDao();

    public abstract EkoReactionDao reactionDao();

    public abstract PollDao pollDao();

    public abstract EkoUserFlagDao userFlagDao();

    public abstract EkoPostFlagDao postFlagDao();

    public abstract EkoCommentFlagDao commentFlagDao();

    public abstract EkoMessageFlagDao messageFlagDao();

    public abstract AmityCommunityPostPagingDao communityPostPagingDao();

    public abstract SubChannelDao subChannelDao();

    public abstract AmityCommentPagingDao commentPagingDao();

    public abstract AmityReactionPagingDao reactionPagingDao();

    public abstract UserPagingDao userPagingDao();

    public abstract EkoChannelExtraDao channelExtraDao();
}
