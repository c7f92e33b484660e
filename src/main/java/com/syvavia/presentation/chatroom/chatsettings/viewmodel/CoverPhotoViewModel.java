package com.syvavia.presentation.chatroom.chatsettings.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Cover photo of the chat settings: url is the confirmed cover, tempUrl the one being uploaded;
 * isUploading locks the picker meanwhile.
 */
public class CoverPhotoViewModel extends ViewModel {

    private final MutableLiveData<Boolean> visible = new MutableLiveData<>(false);

    private final MutableLiveData<String> url = new MutableLiveData<>("");

    private final MutableLiveData<String> tempUrl = new MutableLiveData<>("");

    private final MutableLiveData<Boolean> editable = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> uploading = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> isVisible() {
        return visible;
    }

    public MutableLiveData<String> getUrl() {
        return url;
    }

    public MutableLiveData<String> getTempUrl() {
        return tempUrl;
    }

    public MutableLiveData<Boolean> isEditable() {
        return editable;
    }

    public MutableLiveData<Boolean> isUploading() {
        return uploading;
    }
}
