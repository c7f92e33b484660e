package com.syvavia.presentation.chatroom.chatsettings.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvavia.Models.GroupDB;
import com.syvavia.Models.GroupSettingsDB;
import com.syvavia.domain.group.permission.GroupPermission;

import java.util.Collection;
import java.util.Collections;

/**
 * The group whose settings are shown: its id, and the group, its settings and the user's
 * permissions in it as they are loaded. Every section of the settings screen observes these.
 */
public class GroupDataViewModel extends ViewModel {

    private String groupId = "";

    private final MutableLiveData<GroupDB> groupDB = new MutableLiveData<>();

    private final MutableLiveData<GroupSettingsDB> groupSettingsDB = new MutableLiveData<>();

    private final MutableLiveData<Collection<GroupPermission>> groupPermissions =
            new MutableLiveData<>(Collections.<GroupPermission>emptyList());

    private final MutableLiveData<String> title = new MutableLiveData<>("");

    public String getGroupId() {
        return groupId;
    }

    /** Set once, by whoever creates the settings screen for a group. */
    public void setGroupId(String groupId) {
        this.groupId = groupId == null ? "" : groupId;
    }

    public MutableLiveData<GroupDB> getGroupDB() {
        return groupDB;
    }

    public MutableLiveData<GroupSettingsDB> getGroupSettingsDB() {
        return groupSettingsDB;
    }

    public MutableLiveData<Collection<GroupPermission>> getGroupPermissions() {
        return groupPermissions;
    }

    public MutableLiveData<String> getTitle() {
        return title;
    }
}
