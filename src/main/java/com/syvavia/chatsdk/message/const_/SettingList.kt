/*
 * Two ordered SettingType lists: the direct list leaves out MEMBERS, which the group list
 * includes.
 */
package com.syvavia.chatsdk.message.const_

val settingDirectTypes = listOf(
    SettingType.TOPICS, SettingType.MORE
)

val settingGroupTypes = listOf(
    SettingType.TOPICS, SettingType.MEMBERS, SettingType.MORE
)
