package com.rallenor.recognition.ui.compose.callback

/** Told when a recognition was sent, with the id the server gave it. */
interface IRecognitionListener {
    fun onRecognitionSent(recognitionId: String)
}
