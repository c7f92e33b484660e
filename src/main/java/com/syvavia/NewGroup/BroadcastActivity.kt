package com.syvavia.NewGroup

import com.syvavia.Models.GroupType
import com.syvavia.NewGroup.model.CreateGroup
import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStoreImpl
import com.syvavia.data.group.repository.GroupRepositoryImpl
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.R
import com.syvavia.eko.intent.OpenThreadIntent
import com.syvavia.rx.ErrorConsumer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A broadcast (OpenBroadcastIntent, from the create menu, when the network allows broadcasts): the recipients
 * picked among the contacts get an announcement chat with the user (announcements are the chats the app shows as
 * broadcasts, without replies), which opens to write the message in.
 */
class BroadcastActivity : RecipientChooserActivity() {

    override val defaultTitle: Int
        get() = R.string.create_chat_sheet_broadcast

    override fun deliver() {
        if (selectedIds.isEmpty()) return
        GroupRepositoryImpl(GroupLocalDataStoreImpl(), GroupRemoteDataStoreImpl())
            .create(CreateGroup.builder(GroupType.ANNOUNCEMENT).setUserIds(selectedIds)
                .setUserIds(EkoSharedPreferencesSingleWrapper.myUserId()).build())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                startActivity(OpenThreadIntent(this, result.groupType).withGroupId(result.groupId).withThreadId(result.threadId))
                finish()
            }, ErrorConsumer())
    }
}
