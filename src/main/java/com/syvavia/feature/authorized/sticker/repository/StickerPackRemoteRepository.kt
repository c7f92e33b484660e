package com.syvavia.feature.authorized.sticker.repository

import io.reactivex.Single
import org.json.JSONArray

/** The network's sticker packs on the app server. */
interface StickerPackRemoteRepository {
    fun get(): Single<JSONArray>
}
