package com.rallenor.rnr.recognition.ui.compose.audio.viewmodel

import com.rallenor.recognition.ui.compose.base.viewmodel.BaseSendRecognitionViewModel

/** An audio recognition: a badge with a written message (recording is not offered). */
class SendRecognitionAudioViewModel : BaseSendRecognitionViewModel() {
    override fun recognitionTypeKey(): String = "text"
}
