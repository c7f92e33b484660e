package com.syvavia.presentation.chatroom.chatsettings.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Notification row of the chat settings: muted, the label of the current level, and
 * tempApiValue, the level being applied (its API value).
 */
public class NotificationSettingsViewModel extends ViewModel {

    private final MutableLiveData<Boolean> muted = new MutableLiveData<>(false);

    private final MutableLiveData<String> settingsValue = new MutableLiveData<>("");

    private final MutableLiveData<String> tempApiValue = new MutableLiveData<>();

    public MutableLiveData<Boolean> getMuted() {
        return muted;
    }

    public MutableLiveData<String> getSettingsValue() {
        return settingsValue;
    }

    public MutableLiveData<String> getTempApiValue() {
        return tempApiValue;
    }
}
