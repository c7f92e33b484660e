package com.syvavia.feature.authorized.sticker.usecase

import com.syvavia.feature.authorized.sticker.repository.StickerPackRepository
import io.reactivex.Completable

/** Fetches the sticker packs once: only while none are stored. */
class FetchStickerPackIfNeedUC(private val repository: StickerPackRepository) {

    fun execute(): Completable =
        repository.getAllAsSingle()
            .flatMapCompletable { packs -> if (packs.isEmpty()) repository.fetch() else Completable.complete() }
}
