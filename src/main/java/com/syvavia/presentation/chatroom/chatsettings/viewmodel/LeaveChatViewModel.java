package com.syvavia.presentation.chatroom.chatsettings.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Leave row of the chat settings: shown when the user may leave; its wording depends on the chat
 * being direct.
 */
public class LeaveChatViewModel extends ViewModel {

    private final MutableLiveData<Boolean> visible = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> directChat = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> isVisible() {
        return visible;
    }

    public MutableLiveData<Boolean> isDirectChat() {
        return directChat;
    }
}
