package com.rallenor.recognition.ui.compose.base.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rallenor.recognition.ui.compose.model.UIState
import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeEntity
import com.rallenor.rnrsdk.recognition.RnRSendRecognitionRepository
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * What a recognition being written holds: who receives it, the badge, the message, and the state
 * of the screen. [send] sends it.
 */
abstract class BaseSendRecognitionViewModel : ViewModel() {

    var receiverId: String = ""
    var displayName: String = ""
    var avatarUrl: String = ""
    var badgeId: String = ""
    var badge: RnRBadgeEntity? = null
    var message: String = ""

    private val uiState = MutableLiveData(UIState.EDIT)

    /** The id the server gave the sent recognition. */
    val sentRecognitionId = MutableLiveData<String?>(null)

    /** Why the last send failed. */
    val error = MutableLiveData<String?>(null)

    fun getUiState(): LiveData<UIState> = uiState

    fun setUiState(state: UIState) {
        uiState.value = state
    }

    /** The kind of this recognition for the server ("text", "video", ...). */
    protected abstract fun recognitionTypeKey(): String

    /** The uploaded media of this recognition, if it has one; null when there is none. */
    protected open suspend fun uploadMedia(repository: RnRSendRecognitionRepository): String? = null

    /** Sends the recognition; on success [sentRecognitionId] gets its id, on failure [error] a reason. */
    fun send(context: Context) {
        val badgeId = badge?.id ?: badgeId
        if (receiverId.isEmpty() || badgeId.isEmpty()) {
            error.value = "No receiver or badge"
            return
        }
        uiState.value = UIState.SENDING
        val repository = RnRSendRecognitionRepository(context.applicationContext)
        viewModelScope.launch {
            try {
                val mediaId = uploadMedia(repository)
                val response = repository.sendRecognition(receiverId, badgeId, message, recognitionTypeKey(), mediaId)
                val id = response.body()?.data?.id
                if (response.isSuccessful && id != null) {
                    uiState.value = UIState.SENT
                    sentRecognitionId.value = id
                } else {
                    uiState.value = UIState.ERROR
                    error.value = "HTTP ${response.code()}"
                }
            } catch (e: Exception) {
                Timber.e(e)
                uiState.value = UIState.ERROR
                error.value = e.message ?: e.javaClass.simpleName
            }
        }
    }

    /** Forgets what was written. */
    open fun clearData() {
        message = ""
        sentRecognitionId.value = null
        error.value = null
        uiState.value = UIState.EDIT
    }
}
