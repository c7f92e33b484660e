/*
 * Loads one recognition by id through the achievement repository and returns the Retrofit response
 * unchanged, after logging its raw HTTP details and parsed body at debug level.
 */
package com.rallenor.rnrsdk.achievement.usecase

import android.content.Context

import com.rallenor.rnrsdk.achievement.api.entity.RnRRecognitionBody
import com.rallenor.rnrsdk.achievement.repository.RnRAchievementRepository

import retrofit2.Response

import timber.log.Timber

class RnRGetRecognitionNetworkUseCase(context: Context) {
    private val rnrAchievementRepository = RnRAchievementRepository(context)

    /**
     * A null recognitionId is passed straight to the repository; this method does not check it.
     */
    suspend fun execute(recognitionId: String?): Response<RnRRecognitionBody> {
        val recognitionResponse = rnrAchievementRepository.apiGetRecognition(recognitionId)
        Timber.d("response recognition: ${recognitionResponse.raw()}")
        Timber.d("result recognition: ${recognitionResponse.body()}")
        return recognitionResponse
    }
}
