/*
 * Wraps the recognition network response in a RecognitionState for the caller and keeps the most
 * recent state in a private field.
 */
package com.rallenor.rnrsdk.achievement.usecase

import android.content.Context

import com.rallenor.rnrsdk.achievement.model.RecognitionState

class RnRGetRecognitionUseCase(context: Context) {
    private var recognitionState: RecognitionState? = null
    private val getRecognitionNetworkUseCase = RnRGetRecognitionNetworkUseCase(context)

    /** Any response, failed or not, becomes a RecognitionsResponse. */
    suspend fun execute(recognitionId: String?): RecognitionState {
        recognitionState = RecognitionState.RecognitionsResponse(getRecognitionNetworkUseCase.execute(recognitionId))
        // The cast only turns the just-assigned non-null field into its non-null type.
        return recognitionState as RecognitionState
    }
}
