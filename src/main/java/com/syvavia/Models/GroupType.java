package com.syvavia.Models;

import android.app.Activity;

import com.syvavia.eko.R;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The kinds of group (chat or workspace) by the name the app server gives them. Chats open in the
 * chat room screen, workspaces and the other kinds in the thread screen.
 */
public enum GroupType {
    DIRECT("direct"),
    DIRECT_V2("directV2"),
    GROUP("group"),
    GROUP_V2("groupV2"),
    ANNOUNCEMENT("announcement"),
    PUBLIC_ANNOUNCEMENT("publicAnnouncement"),
    PUBLIC_WORKSPACE("publicWorkspace"),
    CLOSED_WORKSPACE("closedWorkspace"),
    NETWORK("network"),
    PUBLIC("public"),
    PRIVATE("private"),
    UNLOCK("unlock"),
    TUTORIAL("tutorial"),
    FORM("form"),
    CARD("card"),
    UNKNOWN("unknown");

    /** The numeric groupType (GroupDB.groupType) of Unlock (discover) groups; other groups have 0. */
    public static final int Unlock = 1;

    public static final Set<GroupType> DIRECT_GROUP_TYPES = Collections.unmodifiableSet(EnumSet.of(DIRECT, DIRECT_V2));
    public static final Set<GroupType> NEW_CHAT_GROUP_TYPES = Collections.unmodifiableSet(EnumSet.of(DIRECT_V2, GROUP_V2));
    public static final Set<GroupType> OLD_CHAT_GROUP_TYPES = Collections.unmodifiableSet(EnumSet.of(DIRECT, GROUP));
    public static final Set<GroupType> FAST_CHAT_GROUP_TYPES = Collections.unmodifiableSet(EnumSet.of(DIRECT, GROUP, DIRECT_V2, GROUP_V2));
    /** The chats that open straight into their only thread. */
    public static final Set<GroupType> FAST_CHAT_GROUPS = Collections.unmodifiableSet(EnumSet.of(DIRECT, GROUP, DIRECT_V2, GROUP_V2, ANNOUNCEMENT));
    public static final Set<GroupType> WORKSPACE_GROUP_TYPES = Collections.unmodifiableSet(EnumSet.of(PUBLIC_WORKSPACE, CLOSED_WORKSPACE, NETWORK, PUBLIC_ANNOUNCEMENT));
    public static final Set<GroupType> UNLOCK_GROUP_TYPES = Collections.unmodifiableSet(EnumSet.of(UNLOCK, PUBLIC, PRIVATE));

    /** The chats and workspaces whose compose bar offers tasks, forms and cards. */
    private static final Set<GroupType> COMPOSE_BAR_GROUP_TYPES = Collections.unmodifiableSet(
            EnumSet.of(DIRECT, DIRECT_V2, GROUP, GROUP_V2, PUBLIC_WORKSPACE, CLOSED_WORKSPACE, NETWORK));

    /** The screens are named by class (they stand on this enum), under the app's package. */
    private static final String APP_PACKAGE = "com.syvavia.";
    private static final String CHAT_ROOM_ACTIVITY = APP_PACKAGE + "presentation.chatroom.activity.ChatRoomActivityV2";
    private static final String THREAD_ACTIVITY = APP_PACKAGE + "thread_.activity.ThreadActivity";

    private final String apiKey;

    GroupType(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    /** The type of an api name; UNKNOWN for names the app doesn't know (and null). */
    public static GroupType fromApiString(String apiString) {
        for (GroupType t : values()) {
            if (t.apiKey.equalsIgnoreCase(apiString == null ? "" : apiString)) {
                return t;
            }
        }
        return UNKNOWN;
    }

    /** The screen that shows a group of this type. */
    @SuppressWarnings("unchecked")
    public Class<? extends Activity> getThreadClass() {
        String name = NEW_CHAT_GROUP_TYPES.contains(this) || OLD_CHAT_GROUP_TYPES.contains(this)
                ? CHAT_ROOM_ACTIVITY : THREAD_ACTIVITY;
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Screen of " + this + " groups is missing: " + name, e);
        }
    }

    /** A chat with one thread only (opened straight into it): no thread names are shown for it. */
    public boolean isSingleThread() {
        return FAST_CHAT_GROUPS.contains(this);
    }

    public boolean isEnableTaskInComposeBar() {
        return COMPOSE_BAR_GROUP_TYPES.contains(this);
    }

    public boolean isEnableFormInComposeBar() {
        return COMPOSE_BAR_GROUP_TYPES.contains(this);
    }

    public boolean isEnableCardInComposeBar() {
        return COMPOSE_BAR_GROUP_TYPES.contains(this);
    }

    /** Recognition is sent to the other person of a direct chat. */
    public boolean isEnableRecognitionInComposeBar() {
        return DIRECT_GROUP_TYPES.contains(this);
    }

    /** Commendations go to the members of a group the user is still part of (not archived or deleted). */
    public boolean isEnableCommendationInComposeBar(GroupDB group) {
        return COMPOSE_BAR_GROUP_TYPES.contains(this) && group != null && !group.isArchived() && !group.isDeleted();
    }

    /** Asks to confirm archiving; takes the menu item's title. */
    public int getArchiveGroupConfirmTextResId() {
        return R.string.group_archive_confirm;
    }

    /** The picture shown while a group of this type has none of its own. */
    public int getProfileIconResId() {
        if (DIRECT_GROUP_TYPES.contains(this)) {
            return R.drawable.ic_default_avatar;
        }
        return FAST_CHAT_GROUP_TYPES.contains(this) ? R.drawable.ic_chatsdk_group_profile_chat : R.drawable.ic_channel_setting_group_profile;
    }

    /** The oval's colour behind a group's type icon (e.g. the message forwarding list): workspaces, chats, the rest. */
    public int getGroupBackground() {
        if (WORKSPACE_GROUP_TYPES.contains(this)) {
            return 0xFF1E6FD9;
        }
        return FAST_CHAT_GROUPS.contains(this) ? 0xFF2EB67D : 0xFF9AA5B1;
    }

    /** Asks to confirm bringing an archived group back. */
    public int getUnarchiveGroupConfirmTextResId() {
        return R.string.group_unarchive_confirm;
    }

    public int getLeaveGroupConfirmTextResId() {
        return FAST_CHAT_GROUP_TYPES.contains(this) ? R.string.group_leave_confirm_chat : R.string.group_leave_confirm_workspace;
    }
}
