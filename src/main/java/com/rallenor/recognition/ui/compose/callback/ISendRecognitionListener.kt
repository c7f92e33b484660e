package com.rallenor.recognition.ui.compose.callback

/** The steps of writing a recognition that a child screen hands to its host. */
interface ISendRecognitionListener {
    /** The user wants to see the recognition before sending it. */
    fun onClickPreview()

    /** The recognition was sent. */
    fun onClickDone(recognitionId: String)

    /** The user gave up writing. */
    fun onClickClose()

    /** The user goes back from the preview to editing. */
    fun backToEdit()
}
