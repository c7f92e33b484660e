/*
 * Storage of stickers, with only the generic unique-entity operations.
 */
package com.syvavia.core.model.sticker

import com.syvavia.common.api.UniqueDatabase

interface StickerDatabase : UniqueDatabase<Sticker>
