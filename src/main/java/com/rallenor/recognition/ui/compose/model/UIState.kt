package com.rallenor.recognition.ui.compose.model

/** Where the writing of a recognition is: editing, previewing, sending, sent or failed. */
enum class UIState {
    EDIT,
    PREVIEW,
    SENDING,
    SENT,
    ERROR
}
