package com.rallenor.recognition.ui.compose.video.callback

/** The camera screen's events that its host handles. */
interface ICaptureVideoListener {
    /** A video was recorded (see SendRecognitionVideoViewModel.videoFile). */
    fun onVideoRecordingComplete()

    /** The user closed the camera without recording. */
    fun onClickCloseCamera()
}
