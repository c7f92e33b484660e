package com.syvavia.presentation.chatroom.chatsettings.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Archive / unarchive row of the chat settings: whether the chat is archived and the two labels,
 * which depend on the chat being direct or a group.
 */
public class ArchiveChatViewModel extends ViewModel {

    private final MutableLiveData<Boolean> archived = new MutableLiveData<>(false);

    private final MutableLiveData<String> archiveLabel = new MutableLiveData<>("");

    private final MutableLiveData<String> unArchiveLabel = new MutableLiveData<>("");

    public MutableLiveData<Boolean> isArchived() {
        return archived;
    }

    public MutableLiveData<String> getArchiveLabel() {
        return archiveLabel;
    }

    public MutableLiveData<String> getUnArchiveLabel() {
        return unArchiveLabel;
    }
}
