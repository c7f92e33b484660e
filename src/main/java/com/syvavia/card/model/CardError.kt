package com.syvavia.card.model

import com.google.gson.JsonObject

/**
 * A card error as the server sends it: its code (see EkoErrorType) and the data it refers to
 * (e.g. the current lock holder, or the user limit's "value" and "max").
 */
class CardError(
    val ekoCode: Int = 0,
    val message: String? = null,
    val refData: JsonObject = JsonObject()
)
