package com.syvavia.presentation.profile.personalinfo

import com.syvavia.domain.user.ProfileInfoField

/**
 * One line of a profile's personal info: [title] and [value], of kind [type]. A selectable line
 * (an e-mail or phone number of another user) shows [actionText] and can be used.
 */
class ProfileInfoItem(
    val type: ProfileInfoField.Type,
    val title: String,
    val value: String,
    val isSelectable: Boolean = false,
    val actionText: String = ""
)
