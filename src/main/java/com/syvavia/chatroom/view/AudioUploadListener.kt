package com.syvavia.chatroom.view

/**
 * Receives the file of a finished voice recording so it can be sent as an audio message.
 */
interface AudioUploadListener {
    fun uploadAudio(path: String)
}
