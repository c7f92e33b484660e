/*
 * Holds three group-wide flags as a Realm object without a primary key, reached through
 * GroupSettingsDB.globalSettings.
 */
package com.syvavia.Models;

import io.realm.RealmObject;

/**
 * Settings of a group that apply to every member.
 */
public class GroupGlobalSettingsDB extends RealmObject {
    /**
     * All three are primitive booleans, so a flag the server never sent reads false, not null.
     */
    private boolean isMemberManaged;
    private boolean isPostAdminOnly;
    private boolean isAutoFollow;

    public boolean isMemberManaged() {
        return isMemberManaged;
    }

    public void setMemberManaged(boolean isMemberManaged) {
        this.isMemberManaged = isMemberManaged;
    }

    public boolean isPostAdminOnly() {
        return isPostAdminOnly;
    }

    public void setPostAdminOnly(boolean isPostAdminOnly) {
        this.isPostAdminOnly = isPostAdminOnly;
    }

    public boolean isAutoFollow() {
        return isAutoFollow;
    }

    public void setAutoFollow(boolean isAutoFollow) {
        this.isAutoFollow = isAutoFollow;
    }
}
