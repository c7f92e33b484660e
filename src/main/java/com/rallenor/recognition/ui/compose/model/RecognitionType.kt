package com.rallenor.recognition.ui.compose.model

/** The kind of recognition being written. */
enum class RecognitionType {
    TEXT,
    AUDIO,
    VIDEO
}
