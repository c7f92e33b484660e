/*
 * Wraps the Retrofit response for a recognition and exposes its success flag, its body and a
 * Gson-parsed error.
 */
package com.rallenor.rnrsdk.achievement.model

import com.rallenor.rnrsdk.achievement.api.entity.RnRRecognitionBody
import com.rallenor.rnrsdk.util.ErrorResponse
import com.google.gson.Gson

import retrofit2.Response

sealed class RecognitionState {

    class RecognitionsResponse(private val recognitionsResponse: Response<RnRRecognitionBody>) : RecognitionState() {

        fun isSuccess(): Boolean {
            return recognitionsResponse.isSuccessful
        }

        /**
         * Returns null on failure, and also on success when the response has no body.
         */
        fun getRecognition(): RnRRecognitionBody? {
           return if(isSuccess())
               recognitionsResponse.body()
            else
               null
        }

        /**
         * Reads the single-use error body stream and converts its JSON into an ErrorResponse.
         */
        fun getError(): ErrorResponse {
            return Gson().fromJson<ErrorResponse>(recognitionsResponse.errorBody()?.string(), ErrorResponse::class.java)
        }
    }
}
