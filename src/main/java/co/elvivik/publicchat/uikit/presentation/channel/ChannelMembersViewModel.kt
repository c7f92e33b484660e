package co.elvivik.publicchat.uikit.presentation.channel

import co.elvivik.publicchat.uikit.domain.GetChannelUseCase
import co.elvivik.publicchat.uikit.domain.RemoveMemberUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 * The members screen's channel (its metadata names the creator), and removing one member from it.
 */
class ChannelMembersViewModel(private val channelId: String) : AmityViewModel {

    fun getChannel(): Flowable<AmityChannel> = GetChannelUseCase().execute(channelId)

    fun removeMembers(userId: String): Completable = RemoveMemberUseCase().execute(channelId, userId)
}
