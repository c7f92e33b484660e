package com.rallenor.recognition.ui.compose.video.viewmodel

import com.rallenor.recognition.ui.compose.base.viewmodel.BaseSendRecognitionViewModel
import com.rallenor.recognition.ui.compose.model.RecognitionType
import com.rallenor.rnrsdk.recognition.RnRSendRecognitionRepository
import java.io.File

/** A video recognition: a badge with a recorded video and a message. */
class SendRecognitionVideoViewModel : BaseSendRecognitionViewModel() {

    var recognitionType: RecognitionType = RecognitionType.VIDEO

    /** The recorded video, set by the camera screen. */
    var videoFile: File? = null

    override fun recognitionTypeKey(): String = "video"

    override suspend fun uploadMedia(repository: RnRSendRecognitionRepository): String? {
        val file = videoFile ?: return null
        return repository.uploadVideo(file) ?: throw IllegalStateException("the video could not be uploaded")
    }

    override fun clearData() {
        videoFile?.delete()
        videoFile = null
        super.clearData()
    }
}
