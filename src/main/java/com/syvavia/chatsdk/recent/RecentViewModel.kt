package com.syvavia.chatsdk.recent

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import co.elvivik.publicchat.uikit.domain.GetChannelsUseCase
import co.elvivik.publicchat.uikit.domain.LeaveChannelUseCase
import co.elvivik.publicchat.uikit.domain.RegisterDeviceForPushNotificationUseCase
import co.elvivik.publicchat.uikit.domain.RegisterDeviceUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 * ViewModel for Recent chats
 */
class RecentViewModel : AmityViewModel {
    
    /**
     * Registers device with the SDK
     */
    fun registerDevice(userId: String, displayName: String?, authToken: String?): Completable =
        RegisterDeviceUseCase().execute(userId, displayName, authToken)
    
    /**
     * Registers device for push notifications
     */
    fun registerDeviceForPushNotification(): Completable =
        RegisterDeviceForPushNotificationUseCase().execute()
    
    /**
     * Gets recent channels
     */
    @ExperimentalPagingApi
    fun getChannels(): Flowable<PagingData<AmityChannel>> =
        GetChannelsUseCase().execute()
    
    /**
     * Leaves a channel
     */
    fun leaveChannel(channelId: String): Completable =
        LeaveChannelUseCase().execute(channelId)
}
