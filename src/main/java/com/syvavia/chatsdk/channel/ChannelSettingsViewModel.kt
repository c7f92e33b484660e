/*
 * Gives a screen a live stream of one channel and a way to leave it, building a fresh use case on
 * each call for the channelId given at construction.
 */
package com.syvavia.chatsdk.channel

import co.elvivik.publicchat.uikit.domain.GetChannelUseCase
import co.elvivik.publicchat.uikit.domain.LeaveChannelUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class ChannelSettingsViewModel(private val channelId: String) : AmityViewModel {

    fun getChannel(): Flowable<AmityChannel> = GetChannelUseCase().execute(channelId)

    fun leaveChannel(): Completable = LeaveChannelUseCase().execute(channelId)
}
