package com.syvavia.feature.authorized.forceupdate

import com.google.gson.annotations.SerializedName

/**
 * The app server's upgrade information (welcome message "upgradeInfo"): whether this version must
 * be updated, where to get the update, and what to tell the user.
 */
data class ForceUpdateResult(
    @SerializedName(value = "isRequired", alternate = ["required"])
    val isRequired: Boolean = false,
    val link: String = "",
    val message: String = ""
) {
    companion object {
        @JvmField
        val NO_UPDATE = ForceUpdateResult()
    }
}
