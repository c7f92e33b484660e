package com.rallenor.rnrsdk.achievement.usecase

import android.content.Context

import com.rallenor.rnrsdk.achievement.model.RecognitionState

class RnRGetRecognitionUseCase(context: Context) {
    private var recognitionState: RecognitionState? = null
    private val getRecognitionNetworkUseCase = RnRGetRecognitionNetworkUseCase(context)

    /**
     * receiverId is forwarded as the recognition id. Any response, failed or not, becomes a
     * RecognitionsResponse.
     */
    suspend fun execute(receiverId: String?): RecognitionState {
        val resultSuspend = getRecognitionNetworkUseCase.execute(receiverId)
        recognitionState = RecognitionState.RecognitionsResponse(resultSuspend)
        return recognitionState as RecognitionState
    }
}
