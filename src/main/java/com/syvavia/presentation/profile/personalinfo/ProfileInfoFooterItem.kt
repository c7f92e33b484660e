/*
 * Holds the footer row's visibility and expanded flags as LiveData for data binding; both start
 * false.
 */
package com.syvavia.presentation.profile.personalinfo

import androidx.lifecycle.MutableLiveData

class ProfileInfoFooterItem {
    var isVisible = MutableLiveData<Boolean>().apply { value = false }
    var isExpanded = MutableLiveData<Boolean>().apply { value = false }
}
