package com.syvavia.feature.authorized.sticker.repository

import com.syvavia.model.StickerPackDB
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONArray

/** The sticker packs kept on the device. */
interface StickerPackLocalRepository {
    fun getAllAsSingle(): Single<List<StickerPackDB>>

    fun getAll(): List<StickerPackDB>

    fun save(json: JSONArray): Completable
}
