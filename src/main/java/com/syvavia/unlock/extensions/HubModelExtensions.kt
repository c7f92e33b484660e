package com.syvavia.unlock.extensions

import com.syvavia.unlock.model.HubModel

/** The hub with its description and cover picture. */
fun HubModel.mapToHubModel(description: String, picture: String): HubModel =
    copy(description = description, picture = picture)
