package com.syvavia.domain.user.`object`

import com.syvavia.domain.user.ProfileInfoField

/**
 * One line of a user's profile: its kind, label and value; description and whether the user may
 * edit it are optional.
 */
class ProfileInfo(
    val type: ProfileInfoField.Type,
    val name: String,
    val value: String,
    val description: String? = null,
    val isEditable: Boolean = false
)
