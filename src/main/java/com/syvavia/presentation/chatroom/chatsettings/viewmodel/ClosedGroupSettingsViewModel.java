package com.syvavia.presentation.chatroom.chatsettings.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Closed-group switch of the chat settings: isOpenGroup is the switch (members managed by
 * admins), shown only to those who may change it.
 */
public class ClosedGroupSettingsViewModel extends ViewModel {

    private final MutableLiveData<Boolean> openGroup = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> visible = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> isOpenGroup() {
        return openGroup;
    }

    public MutableLiveData<Boolean> isVisible() {
        return visible;
    }
}
