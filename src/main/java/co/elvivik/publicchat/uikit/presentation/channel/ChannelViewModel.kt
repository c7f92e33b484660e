/*
 * Exposes channel operations as RxJava 3 streams. Each method builds a fresh use case and returns
 * its execute result directly, so no state is kept between calls.
 */
package co.elvivik.publicchat.uikit.presentation.channel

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

class ChannelViewModel : AmityViewModel {

    /**
     * Registration is deferred until the returned Completable is subscribed.
     */
    fun registerDevice(userId: String, displayName: String?, authToken: String?): Completable = RegisterDeviceUseCase()
        .execute(userId, displayName, authToken)

    fun registerDeviceForPushNotification(): Completable = RegisterDeviceForPushNotificationUseCase().execute()

    /**
     * The paging API is experimental, so callers must opt in too.
     */
    @ExperimentalPagingApi
    fun getChannels(): Flowable<PagingData<AmityChannel>> = GetChannelsUseCase().execute()

    /**
     * Takes the channel id per call rather than holding one.
     */
    fun leaveChannel(channelId: String): Completable = LeaveChannelUseCase().execute(channelId)

}
