package com.syvavia.chatsdk.message.overlapping

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.delay

/**
 * Opens the sticker sheet of [context] after [delay] ms: the compose bar hides the keyboard at
 * the same moment, so the sheet comes up once the keyboard has gone (collapsed = showing the
 * sticker row), and the compose bar shows its "more stickers" row.
 */
internal suspend fun collapsedStickerAction(delay: Long, context: MainChatRoomActivity) {
    delay(delay)
    context.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    context.composeBarFragment.buttonRenderer.collapsedMoreSticker()
}
