/*
 * An Intent that always targets UserProfileActivity and stores the user id when it is built. The
 * setters add optional extras and return the same intent so calls can chain. The companion getters
 * read those extras back from a received intent.
 */
package com.syvavia.userprofile.intent

import android.content.Context
import android.content.Intent
import com.syvavia.userprofile.UserProfileActivity

/**
 * Opens a user's profile; from a chat's members, with the chat (group id) and whether the viewer
 * may manage its members.
 */
class OpenUserProfileIntent(context: Context?, userId: String) :
    Intent(context, UserProfileActivity::class.java) {

    init {
        putExtra(USER_ID, userId)
    }

    /**
     * Passing null stores a null extra, and getGroupId then returns null.
     */
    fun setGroupId(groupId: String?): OpenUserProfileIntent = apply { putExtra(GROUP_ID, groupId) }

    fun setCanManageMember(canManageMember: Boolean): OpenUserProfileIntent = apply { putExtra(CAN_MANAGE_MEMBER, canManageMember) }

    companion object {
        private const val USER_ID = "com.syvavia.userprofile.user_id"
        private const val GROUP_ID = "com.syvavia.userprofile.group_id"
        private const val CAN_MANAGE_MEMBER = "com.syvavia.userprofile.can_manage_member"

        /**
         * Without an intent or the extra, getUserId gives "", getGroupId gives null and
         * canManageMember gives false.
         */
        @JvmStatic
        fun getUserId(intent: Intent?): String = intent?.getStringExtra(USER_ID) ?: ""

        @JvmStatic
        fun getGroupId(intent: Intent?): String? = intent?.getStringExtra(GROUP_ID)

        @JvmStatic
        fun canManageMember(intent: Intent?): Boolean = intent?.getBooleanExtra(CAN_MANAGE_MEMBER, false) ?: false
    }
}
