/*
 * Holds the profile user id and the info rows, with the list starting empty instead of null.
 */
package com.syvavia.presentation.profile.personalinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProfileInfoViewModel constructor() : ViewModel() {

    var userId = ""
    var items = MutableLiveData<List<ProfileInfoItem>>()

    init {
        items.value = ArrayList()
    }
}
