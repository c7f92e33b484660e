/*
 * Models the two outcomes of a contact selection, each carrying what its next step needs.
 */
package com.syvavia.chatsdk.channel

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import co.elvivik.publicchat.uikit.domain.NewDirectChatUseCase
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.syvavia.chatsdk.channel.intent.ChannelProfileIntent
import io.reactivex.rxjava3.core.Single

sealed class CreateChatChannelType{

    class DirectChat(val userId: String, val displayName: String) : CreateChatChannelType() {
        /**
         * The use case receives the display name first, then the user id.
         */
        fun create(): Single<String> = NewDirectChatUseCase().execute(displayName, userId)
    }

    class GroupChat(val userIds: List<String>) : CreateChatChannelType() {
        fun navigateToGroupProfile(context: Context, cacheDisplayName: String?, cacheAvatar: AmityImage?, resultLauncher: ActivityResultLauncher<Intent>) {
            // Starts the profile screen instead of creating a channel; its result reaches the
            // callback the launcher was registered with.
            resultLauncher.launch(ChannelProfileIntent.builder(context)
                .withUserIds(userIds)
                .withCache(cacheDisplayName, cacheAvatar)
                .build())
        }
    }
}
