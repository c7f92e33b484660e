/*
 * Repository over the sticker store; it only names Sticker and its array class for the base
 * repository.
 */
package com.syvavia.core.model.sticker

import com.syvavia.common.UniqueRepository
import javax.inject.Inject

class StickerRepository @Inject constructor(
    database: StickerDatabase
) : UniqueRepository<Sticker>(database) {

    override fun objectClass() = Sticker::class.java

    override fun arrayClass() = Array<Sticker>::class.java
}
