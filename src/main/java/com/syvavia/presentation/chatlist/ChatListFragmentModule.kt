/*
 * Dagger module that supplies the chat list's presenter. It includes the group, banner and socket
 * modules so their use cases can be injected. providePresenter builds a
 * RecentsListFragmentPresenter from the chat list view and those use cases, and returns it as the
 * chat list contract's presenter.
 */
package com.syvavia.presentation.chatlist

import com.syvavia.core.domain.mqtt.MQTTOnFinalStates
import com.syvavia.core.domain.network.mqtt.NetworkMQTTOnMessage
import com.syvavia.core.domain.user.SubscribeUserLastSeenUC
import com.syvavia.core.domain.user.UnsubscribeUserLastSeenUC
import com.syvavia.core.model.socket.SocketScope
import com.syvavia.data.banner.di.BannerDataModule
import com.syvavia.data.group.di.GroupDataModule
import com.syvavia.domain.banner.BannerGetUseCase
import com.syvavia.domain.group.GroupsGetUseCase
import com.syvavia.domain.group.UpdateGroupLastSeenUC
import com.syvavia.domain.group.multi.GroupsSyncUC
import com.syvavia.domain.group.multi.PinChatSyncUC
import com.syvavia.presentation.home.recent.pager.fragment.RecentsListFragmentPresenter

import dagger.Module
import dagger.Provides

/**
 * The presenter of the chat list: the recent chats presenter (chats, pinned chats, banners and
 * the online count).
 */
@Module(includes = [GroupDataModule::class, BannerDataModule::class, SocketScope::class])
class ChatListFragmentModule {

    /**
     * The method has no scope annotation, so each injection builds a new presenter. The view comes
     * from whichever component installs this module, and the arguments are passed in the order of
     * RecentsListFragmentPresenter's constructor.
     */
    @Provides
    fun providePresenter(
        view: ChatListFragmentContract.View,
        groupsSyncUC: GroupsSyncUC,
        groupsGetUseCase: GroupsGetUseCase,
        updateGroupLastSeenUC: UpdateGroupLastSeenUC,
        bannerGetUseCase: BannerGetUseCase,
        subscribeUserLastSeenUC: SubscribeUserLastSeenUC,
        unsubscribeUserLastSeenUC: UnsubscribeUserLastSeenUC,
        pinChatSyncUC: PinChatSyncUC,
        networkMQTTOnMessage: NetworkMQTTOnMessage,
        mqttOnFinalStates: MQTTOnFinalStates
    ): ChatListFragmentContract.Presenter = RecentsListFragmentPresenter(
        view, groupsSyncUC, groupsGetUseCase, updateGroupLastSeenUC, bannerGetUseCase,
        subscribeUserLastSeenUC, unsubscribeUserLastSeenUC, pinChatSyncUC, networkMQTTOnMessage, mqttOnFinalStates
    )
}
