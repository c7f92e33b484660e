/*
 * Renders one group row of a recents list and handles its interactions: render() tags direct-chat
 * rows with the other user's id and registers the row for a context menu, a tap builds an intent
 * chosen by group type, and a long press builds a menu whose items are handled here too. Menu item
 * ids come back through onMenuItemClick, which dispatches to the onAction methods that delegate to
 * singleton controllers or confirmation dialogs. Notification choices return through setNotifOpt,
 * the dialog callback, which runs a use case bound to the row's lifecycle. Subclasses supply
 * layout-specific rendering and can use getMessage, getThreadName, showLeaveChat and
 * showArchiveChat.
 */
package com.syvavia.recents.renderer.common;

import android.content.Intent;
import android.text.SpannableString;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvavia.App.RealmLogger;
import com.syvavia.Group.GroupNotificationDialogFragment;
import com.syvavia.Group.GroupViewController;
import com.syvavia.Group.NotificationSettingsLevelUCObserver;
import com.syvavia.Group.RenovatedWorkSpace.WorkspaceActivity;
import com.syvavia.Group.permission.GroupPermissionManager;
import com.syvavia.Models.Group;
import com.syvavia.Models.GroupDB;
import com.syvavia.Models.GroupType;
import com.syvavia.Models.Message;
import com.syvavia.Models.ThreadDB;
import com.syvavia.Models.ThreadType;
import com.syvavia.Models.User;
import com.syvavia.Models.UserDB;
import com.syvavia.chatv2.util.ChatRoomToolbarDataUtil;
import com.syvavia.common.renderer.BaseRenderer;
import com.syvavia.data.thread.datastore.local.ThreadLocalDataStoreImpl;
import com.syvavia.data.thread.datastore.remote.ThreadRemoteDataStoreImpl;
import com.syvavia.data.thread.repository.ThreadRepositoryImpl;
import com.syvavia.domain.thread.ThreadSingleUC;
import com.syvavia.eko.Activities.BaseActivity;
import com.syvavia.eko.intent.OpenThreadIntent;
import com.syvavia.integration.IntegrationApi;
import com.syvavia.integration.IntegrationPoint;
import com.syvavia.realm.ThreadDBGetter;
import com.syvavia.realm.ThreadDBSingleGetter;
import com.syvavia.recents.model.GroupController;
import com.syvavia.recents.model.GroupMarkReadController;
import com.syvavia.recents.model.GroupPinUnpinController;
import com.syvavia.rxlifecycle.extension.java.CompletableExtension;
import com.syvavia.thread_.uc.GroupSetNotificationSettingsLegacyUC;
import com.syvavia.unlock.forum.ForumActivity;
import com.google.common.base.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.RealmList;

import org.linusu.R;

/**
 * One renderer instance serves as the row's context-menu builder, menu item click handler and
 * notification dialog callback, so every path reads the same getContent() group.
 */
public abstract class GroupRenderer extends BaseRenderer<GroupDB>
        implements View.OnCreateContextMenuListener,
        MenuItem.OnMenuItemClickListener,
        GroupNotificationDialogFragment.NotifSettingSelected {

    @BindView(R.id.list_item)
    RelativeLayout listItem;

    /**
     * Compared for exact equality with a stored thread name in getThreadName; a match is replaced
     * by the localized general discussion label.
     */
    private static final String GENERAL_DISCUSSION = "General Discussion";

    /**
     * Item ids passed to ContextMenu.add and matched in onMenuItemClick; they must stay distinct
     * or two actions would share one handler branch.
     */
    private static final int MENU_LEAVE_GROUP = 0;
    private static final int MENU_ARCHIVE_GROUP = 1;
    private static final int MENU_NOTIFICATIONS = 2;
    private static final int MENU_MARK_AS_READ = 3;
    private static final int MENU_PIN_CHAT = 4;
    private static final int MENU_UNPIN_CHAT = 5;

    /**
     * Casts the renderer's context to BaseActivity, so a row hosted by any other context throws
     * ClassCastException here; every dialog in this class is shown through this manager.
     */
    public FragmentManager getFragmentManager() {
        return ((BaseActivity) getContext()).getSupportFragmentManager();
    }

    @Override
    public void render() {
        setUserIdTag();
        // Registering here makes a long press on the row call onCreateContextMenu, which rebuilds
        // the menu from the current content each time.
        listItem.setOnCreateContextMenuListener(this);
        if (getContent().isPinned()) {
            listItem.setBackgroundColor(ContextCompat.getColor(getContext(), com.syvavia.eko.R.color.white));
        } else {
            listItem.setBackgroundColor(ContextCompat.getColor(getContext(), com.syvavia.eko.R.color.white));
        }
    }

    /**
     * Opens the screen that fits the type of the clicked group.
     */
    @OnClick(R.id.list_item)
    void onClickListItem() {
        Intent intent;
        GroupDB group =  getContent();
        // Group type picks the destination: announcements open their last thread with reply
        // disabled, fast chat types open the general discussion thread, unlock types open the
        // forum for members, and anything else opens the workspace.
        GroupType groupType = GroupType.fromApiString(group.getType());
        Group domainGroup = new Group(RealmLogger.getInstance(), group);
        com.syvavia.Models.Thread lastThread = domainGroup.getLastThread();

        if (GroupType.ANNOUNCEMENT.equals(groupType)) {
            // An announcement with no thread has nothing to open, so the tap is ignored.
            if(lastThread == null) return;
            intent = new OpenThreadIntent(getContext(), groupType)
                    .withThreadId(lastThread.db.get_id())
                    .withChatTitle(ChatRoomToolbarDataUtil.INSTANCE.getTitle(group, lastThread.db))
                    .withChatSubTitle(ChatRoomToolbarDataUtil.INSTANCE.getSubtitle(getContext(), group, lastThread.db))
                    .disableReply()
                    .groupTypeBroadcast();
        } else if (GroupType.FAST_CHAT_GROUP_TYPES.contains(groupType)) {
            intent = getFastChatIntent(group);
        } else if (GroupType.UNLOCK_GROUP_TYPES.contains(groupType)) {
            // Non-members get a toast and no navigation.
            if (!group.getPartOfGroup()) {
                Toast.makeText(getContext(), "You need to be a member first in order to access this forum", Toast.LENGTH_SHORT).show();
                return;
            }

            intent = new Intent(getContext(), ForumActivity.class);
            intent.putExtra("com.syvavia.eko.GROUP_ID", group.get_id());
        } else {
            intent = new Intent(getContext(), WorkspaceActivity.class);
            intent.putExtra("com.syvavia.eko.GROUP_ID", group.get_id());
        }
        // Reached only by branches that did not return early, each of which has assigned intent.
        getContext().startActivity(intent);
    }

    // Create context menu options
    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // Every item uses menu group 0; placement comes from the order argument, so notifications
        // and pin or unpin sit at 0, archive at 1, leave at 2 and mark as read at 3.
        int id = 0;
        int leaveActionStrRes = com.syvavia.eko.R.string.home_popup_leave_group;
        int archiveActionStrRes = com.syvavia.eko.R.string.home_popup_archive_group;
        GroupDB group = getContent();
        // Numeric type used only to choose the integration point below; the parsed enum drives
        // every other choice.
        int groupType = group.getGroupType();
        GroupType type = GroupType.fromApiString(group.getType());

        // Announcement and unlock groups get at most a mark-as-read item with its header; every
        // other type gets the full menu.
        if (!Objects.equal(type, GroupType.ANNOUNCEMENT) && !Objects.equal(type, GroupType.UNLOCK)) {

            // Labels start as the group strings and are replaced per type, so the leave and
            // archive items read as chat, direct chat or workspace actions.
            if (type == GroupType.GROUP_V2) {
                leaveActionStrRes = com.syvavia.eko.R.string.home_popup_leave_chat;
                archiveActionStrRes = com.syvavia.eko.R.string.home_popup_archive_chat;
            } else if (type == GroupType.DIRECT_V2) {
                leaveActionStrRes = com.syvavia.eko.R.string.delete_chat_title;
                archiveActionStrRes = com.syvavia.eko.R.string.home_popup_archive_chat;
            } else if (GroupType.WORKSPACE_GROUP_TYPES.contains(type)) {
                leaveActionStrRes = com.syvavia.eko.R.string.leave_workspace_title;
                archiveActionStrRes = com.syvavia.eko.R.string.archive_workspace_title;
            }

            contextMenu.add(id, MENU_NOTIFICATIONS,
                    0, com.syvavia.eko.R.string.general_notifications)
                    .setOnMenuItemClickListener(this);

            // Exactly one of pin or unpin is offered, matching the group's current pinned state.
            if (group.isPinned()) {
                contextMenu.add(id, MENU_UNPIN_CHAT,
                        0, com.syvavia.eko.R.string.unpin_chat)
                        .setOnMenuItemClickListener(this);
            } else {
                contextMenu.add(id, MENU_PIN_CHAT,
                        0, com.syvavia.eko.R.string.pin_chat)
                        .setOnMenuItemClickListener(this);
            }

            // Old chat types always get archive and leave; new chat types get leave only when the
            // permission check allows it; public workspace and network groups get archive without
            // leave.
            if (GroupType.OLD_CHAT_GROUP_TYPES.contains(type)) {
                contextMenu.add(id, MENU_ARCHIVE_GROUP, 1, archiveActionStrRes).setOnMenuItemClickListener(this);
                contextMenu.add(id, MENU_LEAVE_GROUP, 2, leaveActionStrRes).setOnMenuItemClickListener(this);
            } else if (GroupType.NEW_CHAT_GROUP_TYPES.contains(type)) {
                contextMenu.add(id, MENU_ARCHIVE_GROUP, 1, archiveActionStrRes).setOnMenuItemClickListener(this);
                // Runs a blocking permission lookup while the menu is being built.
                validateLeaveGroupPermission(group.get_id(), contextMenu, leaveActionStrRes);
            } else if (Objects.equal(type, GroupType.PUBLIC_WORKSPACE) ||
                    Objects.equal(type, GroupType.NETWORK)) {
                contextMenu.add(id, MENU_ARCHIVE_GROUP, 1, archiveActionStrRes).setOnMenuItemClickListener(this);
            } else {
                contextMenu.add(id, MENU_ARCHIVE_GROUP, 1, archiveActionStrRes).setOnMenuItemClickListener(this);
                contextMenu.add(id, MENU_LEAVE_GROUP, 2, leaveActionStrRes).setOnMenuItemClickListener(this);
            }
            // An unread count of 3 adds mark as read; a count of 0 leaves it out.
            if (group.getUnreadCount() > 0) {
                contextMenu.add(id, MENU_MARK_AS_READ, 3, com.syvavia.eko.R.string.mark_as_read)
                        .setOnMenuItemClickListener(this);
            }

            contextMenu.setHeaderTitle(group.getName());
            // Lets the integration layer add its own items to this menu, as chat actions for fast
            // chat groups and as workspace actions otherwise.
            if (GroupType.FAST_CHAT_GROUPS.contains(groupType)) {
                IntegrationApi.get().registerMenuIntegrationPoint(IntegrationPoint.ACTION_CHAT, contextMenu, view);
            } else {
                IntegrationApi.get().registerMenuIntegrationPoint(IntegrationPoint.ACTION_WORKSPACE, contextMenu, view);
            }
        } else {
            if (group.getUnreadCount() > 0) {
                contextMenu.setHeaderTitle(group.getName());
                contextMenu.add(id, MENU_MARK_AS_READ, 0, com.syvavia.eko.R.string.mark_as_read)
                        .setOnMenuItemClickListener(this);
            }
        }
    }

    /**
     * Blocks until the first permission value is emitted; any error in the check is turned into
     * false, so the leave item is hidden instead of the menu failing.
     */
    private boolean canLeaveChat(String groupId) {
        return GroupPermissionManager.checkSingle(groupId).canLeaveGroup()
                .onErrorReturn(throwable -> false).toBlocking().first();
    }

    /**
     * Adds leave with the same group 0 and order 2 used by the unconditional branches, only when
     * canLeaveChat returns true.
     */
    private void validateLeaveGroupPermission(String groupId, ContextMenu contextMenu, int leaveActionStrRes) {
        if (canLeaveChat(groupId)) {
            contextMenu.add(0, MENU_LEAVE_GROUP, 2, leaveActionStrRes)
                    .setOnMenuItemClickListener(this);
        }
    }

    /**
     * Gives subclasses the leave rule: new chat types ask the permission manager, and any other
     * type shows leave unless it is public workspace, network or unlock.
     */
    protected boolean showLeaveChat() {
        GroupDB groupDB = getContent();
        GroupType groupType = GroupType.fromApiString(groupDB.getType());
        if (GroupType.NEW_CHAT_GROUP_TYPES.contains(groupType)) {
            return canLeaveChat(getContent().get_id());
        }
        return !GroupType.NEW_CHAT_GROUP_TYPES.contains(groupType) &&
                !Objects.equal(groupType, GroupType.PUBLIC_WORKSPACE) &&
                !Objects.equal(groupType, GroupType.NETWORK) &&
                !Objects.equal(groupType, GroupType.UNLOCK);
    }

    /**
     * Archive is offered for every type except unlock.
     */
    protected boolean showArchiveChat() {
        GroupDB groupDB = getContent();
        GroupType groupType = GroupType.fromApiString(groupDB.getType());
        return !Objects.equal(groupType, GroupType.UNLOCK);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        GroupDB group = getContent();
        GroupType type = GroupType.fromApiString(group.getType());
        if (menuItem.getItemId() == MENU_LEAVE_GROUP) {
            // The leave dialog title is the clicked item's label, so it matches whichever per-type
            // string the menu used.
            String groupTitle = menuItem.getTitle().toString();
            String confirmText = getContext().getString(type.getLeaveGroupConfirmTextResId());
            onActionLeaveGroup(group.get_id(), groupTitle, confirmText);

        } else if (menuItem.getItemId() == MENU_ARCHIVE_GROUP) {
            // The archive item's label is formatted into the type's confirmation string.
            String confirmText = getContext().getString(type.getArchiveGroupConfirmTextResId(), menuItem.getTitle());
            onActionArchiveGroup(group.get_id(), confirmText);

        } else if (menuItem.getItemId() == MENU_NOTIFICATIONS) {
            // Opens the notification dialog with this renderer as the callback that later receives
            // setNotifOpt.
            GroupController.updateNotification(getFragmentManager(), group, this);

        } else if (menuItem.getItemId() == MENU_MARK_AS_READ) {
            onActionMarkAsRead(group.get_id());

        } else if (menuItem.getItemId() == MENU_PIN_CHAT) {
            onActionPinChat(group.get_id());

        } else if (menuItem.getItemId() == MENU_UNPIN_CHAT) {
            onActionUnpinChat(group.get_id());
        }
        // Returns true for every item, marking the click consumed even for ids not matched above.
        return true;
    }

    public void onActionUnpinChat(String groupId) {
        GroupPinUnpinController.INSTANCE.execute(getContext(), groupId, false);
    }

    public void onActionPinChat(String groupId) {
        // When the pin limit is reached an error dialog is shown and nothing is pinned.
        if (GroupPinUnpinController.INSTANCE.reachMaxPinCount()) {
            GroupController.maxPinLimitReached(getFragmentManager(),
                    getContext().getString(com.syvavia.eko.R.string.error_unable_to_pin),
                    getContext().getString(com.syvavia.eko.R.string.pin_chat_reached_max_limit));
        } else {
            GroupPinUnpinController.INSTANCE.execute(getContext(), groupId, true);
        }
    }

    public void onActionMarkAsRead(String groupId) {
        GroupMarkReadController.INSTANCE.execute(getContext(), groupId);
    }

    public void onActionArchiveGroup(String groupId, String confirmText) {
        GroupController.archiveGroup(getFragmentManager(), confirmText, groupId);
    }

    public void onActionLeaveGroup(String groupId, String title, String confirm) {
        GroupController.leaveGroup(getFragmentManager(), groupId, title, confirm);
    }

    /**
     * Returns the last message's preview when it has a stored record; otherwise general discussion
     * threads get the no-message string, and any other thread or a null thread gets an empty
     * string.
     */
    public SpannableString getMessage(com.syvavia.Models.Thread thread) {
        if (thread != null) {
            Message message = thread.getLastMessage();
            if (message != null && message.db != null)
                return com.syvavia.thread_.model.Message.getPreviewContent(message.db);
            if (thread.isGeneralDiscussionThread()) {
                return new SpannableString(getContext().getString(com.syvavia.eko.R.string.general_no_message));
            } else {
                return new SpannableString("");
            }
        } else {
            return new SpannableString("");
        }
    }

    public String getThreadName(com.syvavia.Models.Thread thread){
        // A null thread or null name falls back to the no-subject string; the exact name "General
        // Discussion" is swapped for its localized label.
        String threadName = thread != null && thread.db.getName() != null ?
                thread.db.getName() : getContext().getString(com.syvavia.eko.R.string.general_no_subject);
        return Objects.equal(threadName, GENERAL_DISCUSSION) ?
                getContext().getString(com.syvavia.eko.R.string.workspace_general_discussion) : threadName;
    }

    @Override
    public void setNotifOpt(GroupNotificationDialogFragment notificationDialogFragment, int which) {
        // which is the chosen list position; the dialog maps it to a level, which is then
        // converted to the string the legacy use case takes.
        String notificationLevel = GroupViewController.notificationLevelToString(
                notificationDialogFragment.getNotificationLevel(which));
        String groupId = notificationDialogFragment.getGroupId();
        // The result is observed on the main thread and disposed when the root view's lifecycle
        // ends, so the observer can update the dialog without outliving the row.
        GroupSetNotificationSettingsLegacyUC.INSTANCE.execute(groupId, notificationLevel)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(CompletableExtension.untilLifecycleEnd(getRootView()))
                .subscribe(new NotificationSettingsLevelUCObserver(getFragmentManager(), notificationDialogFragment));
    }

    /**
     * Builds a new use case and repository on each tap, loads the first general discussion thread
     * of the group, and fills the intent's thread, title, subtitle and thread id from that record.
     */
    private OpenThreadIntent getFastChatIntent(GroupDB group) {
        GroupType groupType = GroupType.fromApiString(group.getType());
        ThreadSingleUC threadSingleUC = new ThreadSingleUC(
                new ThreadRepositoryImpl(
                        new ThreadLocalDataStoreImpl(),
                        new ThreadRemoteDataStoreImpl()
                )
        );
        ThreadDBSingleGetter threadDBSingleGetter = ThreadDBGetter.with()
                .gidEqualTo(group.get_id())
                .typeEqualTo(ThreadType.GENERAL_DISCUSSION.getTypeName())
                .first();
        ThreadDB threadDB = threadSingleUC.execute(threadDBSingleGetter);
        return new OpenThreadIntent(getContext(), groupType)
                .withThread(threadDB)
                .withGroupId(group.get_id())
                .withChatTitle(ChatRoomToolbarDataUtil.INSTANCE.getTitle(group, threadDB))
                .withChatSubTitle(ChatRoomToolbarDataUtil.INSTANCE.getSubtitle(getContext(), group, threadDB))
                .withThreadId(threadDB.get_id());
    }

    /**
     * Only direct chats are tagged, with the user returned by User.getFirstNotSelf, and only when
     * the user list is non-empty and that lookup finds someone.
     */
    private void setUserIdTag() {
        GroupDB targetGroup = getContent();
        boolean isP2P = GroupType.fromApiString(targetGroup.getType()) == GroupType.DIRECT_V2;
        if (isP2P) {
            final RealmList<UserDB> users = targetGroup.getUsers();
            if (users != null && users.size() > 0) {
                UserDB user = User.getFirstNotSelf(users);
                if (user != null) {
                    getRootView().setTag(com.syvavia.eko.R.string.KEY_USER_ID, user.get_id());
                }
            }
        }
    }
}
