package com.syvavia.presentation.chatroom.chatsettings.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Media row of the chat settings: the number of media items, as text.
 */
public class MediaViewModel extends ViewModel {

    private final MutableLiveData<String> mediaCount = new MutableLiveData<>("0");

    public MutableLiveData<String> getMediaCount() {
        return mediaCount;
    }
}
