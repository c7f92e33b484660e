package com.syvavia.perform.common.intent

import java.io.Serializable

/** The chat home opens on start (from a notification): its group type, network and thread. */
data class HomeThreadInfo(
    val groupType: String?,
    val networkId: String?,
    val threadId: String?
) : Serializable
