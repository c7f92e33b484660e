/*
 * Holds one group's settings in Realm, keyed by the group's id. GroupSettings.createOrUpdate
 * copies the server JSON, puts the group id in _id and stores it, so a group has one row that
 * later JSON updates. The row holds the user's notification level and mute flag, a linked
 * GroupGlobalSettingsDB, permission names, and names, a cover picture and counts.
 */
package com.syvavia.Models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A group's settings: notifications for the user and the group-wide ones.
 */
public class GroupSettingsDB extends RealmObject {
    /**
     * GroupSettings.createOrUpdate overwrites any _id in the JSON with the group id;
     * GroupSettings.PROXY and Group.GROUP_SETTINGS_NOT_FOUND are unmanaged copies with fixed ids
     * of their own.
     */
    @PrimaryKey
    private String _id;
    /**
     * Kept as a raw string; no getter here maps it to GroupNotificationType the way GroupDB does.
     */
    private String notificationLevel;
    private boolean muted;
    /**
     * Null on a new row whose JSON carries no globalSettings object.
     */
    private GroupGlobalSettingsDB globalSettings;
    /**
     * Starts as an empty unmanaged list so getPermissions() isn't null before the row is stored.
     */
    private RealmList<String> permissions = new RealmList<>();
    private int archivedTopicCount;
    private String name;
    private String generatedGroupName;
    private String coverPicture;
    private int userCount;
    private int mediaCount;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getNotificationLevel() {
        return notificationLevel;
    }

    public void setNotificationLevel(String notificationLevel) {
        this.notificationLevel = notificationLevel;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public GroupGlobalSettingsDB getGlobalSettings() {
        return globalSettings;
    }

    public void setGlobalSettings(GroupGlobalSettingsDB globalSettings) {
        this.globalSettings = globalSettings;
    }

    public RealmList<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(RealmList<String> permissions) {
        this.permissions = permissions;
    }

    public int getArchivedTopicCount() {
        return archivedTopicCount;
    }

    public void setArchivedTopicCount(int archivedTopicCount) {
        this.archivedTopicCount = archivedTopicCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGeneratedGroupName() {
        return generatedGroupName;
    }

    public void setGeneratedGroupName(String generatedGroupName) {
        this.generatedGroupName = generatedGroupName;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }
}
