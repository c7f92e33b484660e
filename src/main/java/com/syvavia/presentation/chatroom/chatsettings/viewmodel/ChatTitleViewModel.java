/*
 * Holds the title section's state as six MutableLiveData whose getters return the live objects
 * themselves, so a presenter and the fragment writing or observing them share one value. Being a
 * ViewModel, the instance keeps them across configuration changes.
 */
package com.syvavia.presentation.chatroom.chatsettings.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Title section of the chat settings. While editing, chatTitle holds the typed title,
 * isChatTitleValid tells whether it may be saved and titleLengthCount shows its length ("12/50").
 */
public class ChatTitleViewModel extends ViewModel {

    /**
     * Starts false, so the section stays hidden until this is set.
     */
    private final MutableLiveData<Boolean> visible = new MutableLiveData<>(false);

    private final MutableLiveData<String> chatTitle = new MutableLiveData<>("");

    /**
     * Starts at "0/50", the counter text for the empty initial title.
     */
    private final MutableLiveData<String> titleLengthCount = new MutableLiveData<>("0/50");

    private final MutableLiveData<Boolean> editable = new MutableLiveData<>(false);

    /**
     * Starts false, so the empty initial title counts as not savable.
     */
    private final MutableLiveData<Boolean> chatTitleValid = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> editing = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> isVisible() {
        return visible;
    }

    public MutableLiveData<String> getChatTitle() {
        return chatTitle;
    }

    public MutableLiveData<String> getTitleLengthCount() {
        return titleLengthCount;
    }

    public MutableLiveData<Boolean> isEditable() {
        return editable;
    }

    public MutableLiveData<Boolean> isChatTitleValid() {
        return chatTitleValid;
    }

    public MutableLiveData<Boolean> isEditing() {
        return editing;
    }
}
