/*
 * Holds profile header state shared by the presenter and the fragment: plain fields for the loaded
 * user, the profile id and pending photo URLs, plus LiveData for what the view renders. Every
 * LiveData starts at false or an empty string, so observers get a value before any use case
 * answers.
 */
package com.syvavia.presentation.profile.profileheader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.syvavia.Models.UserDB

class ProfileHeaderViewModel : ViewModel() {
    var userDB: UserDB? = null
    var userId: String = ""
    /**
     * Set before updateAvatar or updateCoverPhoto and emptied by the presenter after a successful
     * upload.
     */
    var tempAvatarUrl: String = ""
    var tempCoverPhotoUrl: String = ""
    var isUserMySelf: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    var isBadgeVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    var canEditCoverPhoto: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    var canEditAvatar: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    var isUploadingAvatar: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    var isUploadingCoverPhoto: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    var fullName: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    var position: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
}
