package com.syvavia.realm

import com.syvavia.model.StickerPackDB
import io.realm.Sort

/** Queries of the stored sticker packs. */
class StickerPackDBGetter private constructor() : RealmResultsGetter<StickerPackDB, StickerPackDBGetter>(StickerPackDB::class.java) {

    /** In the order the app server lists the packs. */
    fun sortByOrder(): StickerPackDBGetter = sortBy("order", Sort.ASCENDING)

    companion object {
        @JvmStatic
        fun with(): StickerPackDBGetter = StickerPackDBGetter()
    }
}
