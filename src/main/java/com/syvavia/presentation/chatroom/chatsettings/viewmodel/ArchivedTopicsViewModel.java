package com.syvavia.presentation.chatroom.chatsettings.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Archived topics row of the chat settings: the number of archived topics, as text.
 */
public class ArchivedTopicsViewModel extends ViewModel {

    private final MutableLiveData<String> archivedTopicCount = new MutableLiveData<>("0");

    public MutableLiveData<String> getArchivedTopicCount() {
        return archivedTopicCount;
    }
}
