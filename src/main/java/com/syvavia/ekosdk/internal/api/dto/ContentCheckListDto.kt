package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * The network's content checks: whether posted text and images are checked for banned words,
 * links and images, and the links allowed.
 */
class ContentCheckListDto(
    @SerializedName("isBlockWordEnabled")
    val isBlockWordEnabled: Boolean? = null,
    @SerializedName("isLinkBlockingEnabled")
    val isLinkBlockingEnabled: Boolean? = null,
    @SerializedName("allowedLinks")
    val allowedLinks: List<String>? = null,
    @SerializedName("isImageModerationEnabled")
    val isImageModerationEnabled: Boolean? = null
)
