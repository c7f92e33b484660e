package com.syvavia.presentation.chatroom.chatsettings.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Engagement row of the chat settings, shown for groups that show engagement.
 */
public class EngagementViewModel extends ViewModel {

    private final MutableLiveData<Boolean> visible = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> isVisible() {
        return visible;
    }
}
