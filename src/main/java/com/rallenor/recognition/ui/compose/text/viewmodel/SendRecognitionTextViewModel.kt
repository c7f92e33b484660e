package com.rallenor.recognition.ui.compose.text.viewmodel

import com.rallenor.recognition.ui.compose.base.viewmodel.BaseSendRecognitionViewModel

/** A text recognition: a badge with a written message. */
class SendRecognitionTextViewModel : BaseSendRecognitionViewModel() {
    override fun recognitionTypeKey(): String = "text"
}
