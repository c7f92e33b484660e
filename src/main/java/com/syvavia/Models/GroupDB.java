/*
 * Holds one group in Realm, keyed by _id, with the fields the group and chat lists read and plain
 * accessors for them. Group wraps a row to find its latest thread and adds one to unreadCount per
 * new message, GroupType checks isArchived and isDeleted before offering commendations, and
 * getGroupNotificationType turns the notification string into an enum. Several booleans have both
 * an is and a get getter returning the same field.
 */
package com.syvavia.Models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.util.Date;

/**
 * A group (chat or workspace) as the app server sends it.
 */
public class GroupDB extends RealmObject {
    /**
     * Group.createOrUpdate stores rows by this key and Group.updateUnreadCount finds them by it,
     * so JSON for a known group updates that row.
     */
    @PrimaryKey
    private String _id;
    private String name;
    /**
     * The server's kind name; GroupType.fromApiString maps it ignoring case, and gives UNKNOWN for
     * null or unknown names.
     */
    private String type;
    private int groupType;
    private String description;
    private String picture;
    private String coverPhoto;
    private String creatorId;
    /**
     * Starts as an empty unmanaged list so getUsers() isn't null before the row is stored.
     */
    private RealmList<UserDB> users = new RealmList<>();
    private int userCount;
    private int groupUserCount;
    /**
     * Group.updateUnreadCount reads and writes this on the managed row, so that call must run
     * inside a Realm write transaction; for example 3 becomes 4.
     */
    private int unreadCount;
    private int mentionCount;
    /**
     * The raw level name the server sends; getGroupNotificationType maps it.
     */
    private String notification;
    private boolean isPinned;
    /**
     * Read by both isArchived() and getArchived(); GroupType offers no commendation in archived
     * groups.
     */
    private boolean isArchived;
    private boolean isPartOfGroup;
    /** The chat lists show enabled groups only (ChatListFragment queries it); the server may send it. */
    private boolean isEnabled = true;
    private boolean isFavorited;
    private boolean isNew;
    /**
     * GroupType offers no commendation in a group with this set either.
     */
    private boolean deleted;
    /**
     * A primitive long, so a row stored without it reads 0, while lastActivity below is a nullable
     * Date.
     */
    private long lastSeen;
    /**
     * Group.getLastThread sorts ThreadDB rows by their own lastActivity, not by this field.
     */
    private Date lastActivity;
    private String lastThreadId;
    private boolean showEngagement;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public RealmList<UserDB> getUsers() {
        return users;
    }

    public void setUsers(RealmList<UserDB> users) {
        this.users = users;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getGroupUserCount() {
        return groupUserCount;
    }

    public void setGroupUserCount(int groupUserCount) {
        this.groupUserCount = groupUserCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getMentionCount() {
        return mentionCount;
    }

    public void setMentionCount(int mentionCount) {
        this.mentionCount = mentionCount;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public void setPinned(boolean isPinned) {
        this.isPinned = isPinned;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public boolean getArchived() {
        return isArchived;
    }

    public void setArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public boolean getPartOfGroup() {
        return isPartOfGroup;
    }

    public boolean isPartOfGroup() {
        return isPartOfGroup;
    }

    public void setPartOfGroup(boolean isPartOfGroup) {
        this.isPartOfGroup = isPartOfGroup;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public Date getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(Date lastActivity) {
        this.lastActivity = lastActivity;
    }

    public String getLastThreadId() {
        return lastThreadId;
    }

    public void setLastThreadId(String lastThreadId) {
        this.lastThreadId = lastThreadId;
    }

    public boolean getShowEngagement() {
        return showEngagement;
    }

    public boolean isShowEngagement() {
        return showEngagement;
    }

    public void setShowEngagement(boolean showEngagement) {
        this.showEngagement = showEngagement;
    }

    /** Which messages of the group notify the user (ALL when the level is unknown). */
    public GroupNotificationType getGroupNotificationType() {
        // The match is exact and case-sensitive: "mention" gives MENTION, while "Mention", null or
        // an unknown level gives ALL, and the name is looked up afresh on each call.
        return GroupNotificationType.fromApiString(notification);
    }
}
