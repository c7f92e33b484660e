package com.syvavia.unlock.model

/** A hub to create or update, as the server's create/update calls take it. */
data class HubModel(
    val name: String,
    val setting: HubSettingModel,
    val description: String = "",
    val picture: String = ""
)
