package com.syvavia.feature.authorized.sticker.usecase

import com.syvavia.model.StickerPackDB
import com.syvavia.feature.authorized.sticker.repository.StickerPackRepository
import io.reactivex.Single

/** The stored sticker packs, in the server's order. */
class GetAllStickerPackUC(private val repository: StickerPackRepository) {

    fun execute(): Single<List<StickerPackDB>> = repository.getAllAsSingle()
}
