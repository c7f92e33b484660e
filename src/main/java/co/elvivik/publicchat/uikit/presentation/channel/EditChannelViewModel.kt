/*
 * Backs the channel edit screen: a channel stream, renaming, and a two-step avatar change, all
 * tied to the constructor's channel id. The avatar is changed by uploading the picked Uri and
 * then, once the upload result yields an AmityImage, passing that image to setChannelAvatar.
 * Neither step chains the other here.
 */
package co.elvivik.publicchat.uikit.presentation.channel

import android.net.Uri
import co.elvivik.publicchat.uikit.domain.GetChannelUseCase
import co.elvivik.publicchat.uikit.domain.SetChannelAvatarUseCase
import co.elvivik.publicchat.uikit.domain.SetChannelDisplayNameUseCase
import co.elvivik.publicchat.uikit.domain.UploadChannelAvatarUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * The channel profile: its name, and a new avatar (uploaded first, then set on the channel).
 */
class EditChannelViewModel(private val channelId: String) : AmityViewModel {

    fun getChannel(): Flowable<AmityChannel> = GetChannelUseCase().execute(channelId)

    /**
     * Returns the SDK's Completable for renaming the channel.
     */
    fun setChannelDisplayName(displayName: String): Completable =
        SetChannelDisplayNameUseCase().execute(channelId, displayName)

    /**
     * The upload is not tied to the channel; only setChannelAvatar links the resulting image to
     * it.
     */
    fun uploadChannelAvatar(uri: Uri): Flowable<AmityUploadResult<AmityImage>> = UploadChannelAvatarUseCase().execute(uri)

    /**
     * Expects an image that has already been uploaded, such as the one carried by a finished
     * upload result.
     */
    fun setChannelAvatar(image: AmityImage): Single<AmityChannel> = SetChannelAvatarUseCase().execute(channelId, image)
}
