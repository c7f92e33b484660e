package com.syvavia.card.util

import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UploadState

/**
 * The card's "misc" row (due date, priority, last update), shown first in the component list as a
 * component of type MISC (it is not stored).
 */
object CardMiscComponentUtils {

    const val MISC_COMPONENT_ID_SUFFIX = "_misc"

    fun asComponent(cardId: String): ComponentDB = ComponentDB().apply {
        _id = cardId + MISC_COMPONENT_ID_SUFFIX
        this.cardId = cardId
        type = ComponentType.MISC.apiString
        index = -1.0
        syncStatus = SyncState.SYNCED.apiString
        uploadStatus = UploadState.UPLOADED.apiKey
        isCardCreated = true
    }
}
