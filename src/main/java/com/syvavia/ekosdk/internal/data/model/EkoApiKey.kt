package com.syvavia.ekosdk.internal.data.model

/**
 * The API key the app set the chat SDK up with (table `api_key`, one row).
 */
class EkoApiKey {

    var id: String? = ID

    var apiKey: String = ""

    companion object {
        const val ID = "api_key"

        @JvmStatic
        fun create(apiKey: String): EkoApiKey = EkoApiKey().apply { this.apiKey = apiKey }
    }
}
