package co.elvivik.publicchat.uikit.presentation.message

import android.net.Uri
import co.elvivik.publicchat.uikit.domain.SendImageMessageUseCase
import co.elvivik.publicchat.uikit.domain.SendTextMessageUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import io.reactivex.rxjava3.core.Completable

/**
 * The kit's compose bar: sends a text or an image into the chat [channelId].
 */
class ComposeBarViewModel(private val channelId: String) : AmityViewModel {

    fun sendTextMessage(text: String): Completable = SendTextMessageUseCase().execute(channelId, text)

    fun sendImageMessage(uri: Uri): Completable = SendImageMessageUseCase().execute(channelId, uri)
}
