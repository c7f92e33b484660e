/*
 * Binds one channel id to two use cases, creating a new use case on each call: getChannel streams
 * that channel, and removeMembers removes a single user from it.
 */
package com.syvavia.chatsdk.channel

import co.elvivik.publicchat.uikit.domain.GetChannelUseCase
import co.elvivik.publicchat.uikit.domain.RemoveMemberUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class ChannelMembersViewModel(private val channelId: String) : AmityViewModel {

    fun getChannel(): Flowable<AmityChannel> {
        return GetChannelUseCase().execute(channelId)
    }

    fun removeMembers(userId: String): Completable {
        return RemoveMemberUseCase().execute(channelId, userId)
    }
}
