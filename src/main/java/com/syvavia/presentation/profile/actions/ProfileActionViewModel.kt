package com.syvavia.presentation.profile.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the profile action buttons of user [userId]. The buttons are shown for other users only.
 */
class ProfileActionViewModel : ViewModel() {
    var userId: String = ""
    val isVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
}
