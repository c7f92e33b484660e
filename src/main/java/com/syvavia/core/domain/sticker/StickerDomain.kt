/*
 * Bundles the sticker and sticker pack repositories so that sticker use cases inject a single
 * object.
 */
package com.syvavia.core.domain.sticker

import com.syvavia.core.model.sticker.StickerRepository
import com.syvavia.core.model.sticker.pack.StickersPackRepository
import javax.inject.Inject

class StickerDomain @Inject constructor(
    val stickerRepository: StickerRepository,
    val stickersPackRepository: StickersPackRepository
)
