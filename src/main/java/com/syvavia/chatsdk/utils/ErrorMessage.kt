/*
 * Turns a failed send into the text shown to the user. By default this is the throwable's message,
 * but it becomes a media-specific string when that message equals the status-unknown resource.
 */
package com.syvavia.chatsdk.utils

import android.content.Context
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.eko.R

object ErrorMessage {
    fun getErrorSendMessage(context: Context, throwable: Throwable, type: AmityMessage.DataType): String {
        // A null message becomes the text "null" through Kotlin's nullable toString.
        var errorMessage = throwable.message.toString()
        val isNetworkError =
            throwable.message.toString() == (context.getString(R.string.chatsdk_status_unknown))

        // Types other than image, file, audio and video keep the raw message even when a network
        // error is detected.
        when (type) {
            AmityMessage.DataType.IMAGE -> {
                errorMessage = if (isNetworkError) {
                    context.getString(R.string.chatsdk_send_image_error_dialog_message)
                } else {
                    errorMessage
                }
            }

            AmityMessage.DataType.FILE -> {
                errorMessage = if (isNetworkError) {
                    context.getString(R.string.chatsdk_send_file_error_dialog_message)
                } else {
                    errorMessage
                }
            }

            AmityMessage.DataType.AUDIO -> {
                errorMessage = if (isNetworkError) {
                    context.getString(R.string.chatsdk_send_audio_error_dialog_message)
                } else {
                    errorMessage
                }
            }

            AmityMessage.DataType.VIDEO -> {
                errorMessage = if (isNetworkError) {
                    context.getString(R.string.chatsdk_send_video_error_dialog_message)
                } else {
                    errorMessage
                }
            }

            else -> {}
        }
        return errorMessage
    }
}
