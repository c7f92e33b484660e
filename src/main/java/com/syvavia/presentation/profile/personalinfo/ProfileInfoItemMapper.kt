package com.syvavia.presentation.profile.personalinfo

import android.content.res.Resources

import com.syvavia.Models.UserDB
import com.syvavia.domain.user.ProfileInfoField
import com.syvavia.domain.user.`object`.ProfileInfo
import com.syvavia.eko.R

/**
 * Turns the profile fields of a user into the lines of the personal info list. Empty fields are
 * left out. E-mails and phone numbers are usable on other users' profiles.
 */
object ProfileInfoItemMapper {

    @JvmStatic
    fun mapList(
        resources: Resources,
        userDB: UserDB,
        data: List<ProfileInfo>,
        isUserMySelf: Boolean,
        callerHasExtPhone: Boolean
    ): List<ProfileInfoItem> = data
        .filter { it.value.isNotBlank() }
        .map { info -> map(resources, info, isUserMySelf, callerHasExtPhone) }

    private fun map(resources: Resources, info: ProfileInfo, isUserMySelf: Boolean, callerHasExtPhone: Boolean): ProfileInfoItem {
        val actionText = when (info.type) {
            ProfileInfoField.Type.EMAIL -> resources.getString(R.string.general_open)
            ProfileInfoField.Type.MOBILE_PHONE, ProfileInfoField.Type.OFFICE_PHONE ->
                resources.getString(if (callerHasExtPhone) R.string.profile_call else R.string.general_phone_call)
            ProfileInfoField.Type.TEXT -> ""
        }
        val selectable = !isUserMySelf && info.type != ProfileInfoField.Type.TEXT
        return ProfileInfoItem(
            type = info.type,
            title = info.name,
            value = info.value,
            isSelectable = selectable,
            actionText = if (selectable) actionText else ""
        )
    }
}
