package com.syvavia.sticker

import com.syvavia.Stream.requests.RPCAction

/** The app server's sticker methods on the socket RPC. */
enum class StickerRequestAction(override val action: String) : RPCAction {
    GET_PACKS("sticker.getPacks")
}
