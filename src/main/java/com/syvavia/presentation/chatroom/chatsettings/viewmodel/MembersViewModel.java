package com.syvavia.presentation.chatroom.chatsettings.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Members row of the chat settings: the member count as text, and whether the user may manage
 * members.
 */
public class MembersViewModel extends ViewModel {

    private final MutableLiveData<Boolean> visible = new MutableLiveData<>(false);

    private final MutableLiveData<String> memberCount = new MutableLiveData<>("0");

    private final MutableLiveData<Boolean> canManageMember = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> isVisible() {
        return visible;
    }

    public MutableLiveData<String> getMemberCount() {
        return memberCount;
    }

    public MutableLiveData<Boolean> getCanManageMember() {
        return canManageMember;
    }
}
