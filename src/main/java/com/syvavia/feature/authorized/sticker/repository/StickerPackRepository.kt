package com.syvavia.feature.authorized.sticker.repository

import com.syvavia.model.StickerPackDB
import io.reactivex.Completable
import io.reactivex.Single

/** The sticker packs: stored on the device, fetched from the server. */
interface StickerPackRepository {
    fun getAllAsSingle(): Single<List<StickerPackDB>>

    fun getAll(): List<StickerPackDB>

    /** Fetches the packs from the server and stores them. */
    fun fetch(): Completable
}
