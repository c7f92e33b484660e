package com.syvavia.presentation.profile.gallery;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the profile gallery of user {@code userId}: its photos, whether they are being fetched
 * or a photo is being uploaded, whether the gallery is the viewer's own, and the empty-state text.
 */
public class ProfileGalleryViewModel extends ViewModel {

    private String userId = "";

    private final MutableLiveData<List<ProfileGalleryItem>> items = new MutableLiveData<>(new ArrayList<>());

    private final MutableLiveData<Boolean> fetching = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> uploading = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> userMySelf = new MutableLiveData<>(false);

    private final MutableLiveData<String> errorText = new MutableLiveData<>("");

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    public MutableLiveData<List<ProfileGalleryItem>> getItems() {
        return items;
    }

    public MutableLiveData<Boolean> isFetching() {
        return fetching;
    }

    public MutableLiveData<Boolean> isUploading() {
        return uploading;
    }

    public MutableLiveData<Boolean> isUserMySelf() {
        return userMySelf;
    }

    public MutableLiveData<String> getErrorText() {
        return errorText;
    }
}
