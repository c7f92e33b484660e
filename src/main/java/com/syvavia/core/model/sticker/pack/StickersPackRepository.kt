/*
 * Repository over the sticker-pack store; it only names StickersPack and its array class for the
 * base repository.
 */
package com.syvavia.core.model.sticker.pack

import com.syvavia.common.UniqueRepository
import javax.inject.Inject

class StickersPackRepository @Inject constructor(
    database: StickersPackDatabase
) : UniqueRepository<StickersPack>(database) {

    override fun objectClass() = StickersPack::class.java

    override fun arrayClass() = Array<StickersPack>::class.java
}
