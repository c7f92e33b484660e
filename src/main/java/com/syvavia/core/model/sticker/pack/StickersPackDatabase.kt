/*
 * Storage of sticker packs, with only the generic unique-entity operations.
 */
package com.syvavia.core.model.sticker.pack

import com.syvavia.common.api.UniqueDatabase

interface StickersPackDatabase : UniqueDatabase<StickersPack>
