package com.syvavia.unlock.model

/** A hub's settings: private (members only), new members follow it, only admins post. */
data class HubSettingModel(
    val isPrivate: Boolean,
    val autoFollow: Boolean,
    val adminOnlyPost: Boolean
)
