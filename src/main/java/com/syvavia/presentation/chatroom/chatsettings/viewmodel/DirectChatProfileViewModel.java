/*
 * Keeps the direct chat profile state in MutableLiveData handed out as they are, so writers and
 * observers share each instance.
 */
package com.syvavia.presentation.chatroom.chatsettings.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvavia.Models.GroupUserDB;

/**
 * Profile of the other person of a direct chat, shown at the top of its settings.
 */
public class DirectChatProfileViewModel extends ViewModel {

    private final MutableLiveData<Boolean> visible = new MutableLiveData<>(false);

    /**
     * Created with no value, unlike name and lastSeenStatus: getValue returns null and observers
     * get no callback until a value is set. userId behaves the same way.
     */
    private final MutableLiveData<GroupUserDB> user = new MutableLiveData<>();

    /**
     * Starts empty, so an observer sees "" rather than null before any write.
     */
    private final MutableLiveData<String> name = new MutableLiveData<>("");

    private final MutableLiveData<String> lastSeenStatus = new MutableLiveData<>("");

    private final MutableLiveData<String> userId = new MutableLiveData<>();

    public MutableLiveData<Boolean> isVisible() {
        return visible;
    }

    public MutableLiveData<GroupUserDB> getUser() {
        return user;
    }

    public MutableLiveData<String> getName() {
        return name;
    }

    public MutableLiveData<String> getLastSeenStatus() {
        return lastSeenStatus;
    }

    public MutableLiveData<String> getUserId() {
        return userId;
    }
}
