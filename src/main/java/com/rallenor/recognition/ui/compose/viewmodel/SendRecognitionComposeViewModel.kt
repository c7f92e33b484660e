package com.rallenor.recognition.ui.compose.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallenor.recognition.ui.compose.callback.IRecognitionListener
import com.rallenor.recognition.ui.compose.model.RecognitionType
import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeEntity

/** The recognition screen's choices: who receives it, the badge, and text or video. */
class SendRecognitionComposeViewModel : ViewModel() {

    var receiverId: String = ""
    var displayName: String = ""
    var avatarUrl: String = ""
    var badgeId: String = ""
    var badge: RnRBadgeEntity? = null
    /** Kept here so that a screen recreated after a rotation still tells the caller. */
    var recognitionListener: IRecognitionListener? = null

    val recognitionType = MutableLiveData(RecognitionType.TEXT)

    fun onTextRecognitionClick() {
        if (recognitionType.value != RecognitionType.TEXT) recognitionType.value = RecognitionType.TEXT
    }

    fun onVideoRecognitionClick() {
        if (recognitionType.value != RecognitionType.VIDEO) recognitionType.value = RecognitionType.VIDEO
    }
}
