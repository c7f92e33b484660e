/*
 * Chooses the chat type for a selection and wraps the use cases for creating a group, uploading an
 * avatar image and setting it on a channel, each call building a new use case.
 */
package com.syvavia.chatsdk.channel

import android.net.Uri
import co.elvivik.publicchat.uikit.domain.CreateChannelAvatarUseCase
import co.elvivik.publicchat.uikit.domain.NewCommunityUseCase
import co.elvivik.publicchat.uikit.domain.SetChannelAvatarUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.syvavia.contacts.model.Contact
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class CreateChatChannelViewModel : AmityViewModel {

    fun newChannel(users: Map<Contact, Boolean>) : CreateChatChannelType {
        // Only checked entries count. Example: {A=true, B=false} gives one id, so a direct chat
        // named with A's full name; three checked gives a group of three, and none checked gives
        // an empty group.
        val userIds = users.filter{ it.value }.keys.map { it._id }
        return if(userIds.size == 1) {
            val displayName = users.filter{ it.value }.keys.map { it.fullName }.first()
            val userId = userIds.first()
            CreateChatChannelType.DirectChat(userId, displayName)
        } else {
            CreateChatChannelType.GroupChat(userIds)
        }
    }

    fun createGroupChat(displayName: String, userIds: List<String>, avatar: AmityImage?): Single<String> = NewCommunityUseCase().execute(displayName, userIds, avatar)

    /**
     * The AmityImage inside the upload result can then go to setChannelAvatar along with a channel
     * id.
     */
    fun createChannelAvatar(uri: Uri): Flowable<AmityUploadResult<AmityImage>> = CreateChannelAvatarUseCase().execute(uri)

    fun setChannelAvatar(channelId: String, image: AmityImage): Single<AmityChannel> = SetChannelAvatarUseCase().execute(channelId, image)
}
