/*
 * Stores the account's network as a Realm row keyed by _id: its name, logo, two colours, an SDK
 * key, whether broadcast is allowed, and the user profile fields it defines. It holds only fields
 * with getters and setters.
 */
package com.syvavia.Models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The network (organisation) the account belongs to.
 */
public class NetworkDB extends RealmObject {
    /**
     * Primary key, so an update by _id replaces this row rather than adding a second network.
     */
    @PrimaryKey
    private String _id;
    private String name;
    private String logo;
    /**
     * Colours are kept as strings exactly as received; nothing here parses them.
     */
    private String themeColor;
    private String actionColor;
    private String sdkApiKey;
    /**
     * False until set.
     */
    private boolean broadcastAllowed;
    /**
     * Starts empty, so an unmanaged network never returns null here; the entries are
     * UserProfileFieldDB rows.
     */
    private RealmList<UserProfileFieldDB> userProfileFields = new RealmList<>();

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getActionColor() {
        return actionColor;
    }

    public void setActionColor(String actionColor) {
        this.actionColor = actionColor;
    }

    public String getSdkApiKey() {
        return sdkApiKey;
    }

    public void setSdkApiKey(String sdkApiKey) {
        this.sdkApiKey = sdkApiKey;
    }

    public boolean isBroadcastAllowed() {
        return broadcastAllowed;
    }

    public void setBroadcastAllowed(boolean broadcastAllowed) {
        this.broadcastAllowed = broadcastAllowed;
    }

    public RealmList<UserProfileFieldDB> getUserProfileFields() {
        return userProfileFields;
    }

    public void setUserProfileFields(RealmList<UserProfileFieldDB> userProfileFields) {
        this.userProfileFields = userProfileFields;
    }
}
