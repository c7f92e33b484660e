/*
 * Tells the group profile screen whether to create or edit: a null channel id means create, any
 * other id means update.
 */
package com.syvavia.chatsdk.channel

sealed class GroupProfileType{

    object CreateGroupProfile: GroupProfileType()

    class UpdateGroupProfile(val channelId: String) : GroupProfileType()

    companion object {
        fun getType(channelId: String?): GroupProfileType {
            return if(channelId == null) {
                CreateGroupProfile
            } else {
                UpdateGroupProfile(channelId)
            }
        }
    }
}
