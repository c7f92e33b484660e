/*
 * Hands the settings screen a stream of its channel and a Completable to leave it. Both are bound
 * to the channel id given at construction.
 */
package co.elvivik.publicchat.uikit.presentation.channel

import co.elvivik.publicchat.uikit.domain.GetChannelUseCase
import co.elvivik.publicchat.uikit.domain.LeaveChannelUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 * The settings screen's channel: watch it, or leave it.
 */
class ChannelSettingsViewModel(private val channelId: String) : AmityViewModel {

    /**
     * A fresh use case is created per call, so the view model keeps no subscriptions or state.
     */
    fun getChannel(): Flowable<AmityChannel> = GetChannelUseCase().execute(channelId)

    fun leaveChannel(): Completable = LeaveChannelUseCase().execute(channelId)
}
