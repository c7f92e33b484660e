/*
 * Builds the recent-chats list by merging four streams (banners, regular groups, pinned chats and
 * the online user count) into one flat list that is pushed to the view. onCreate starts the
 * streams, each bound to the view's lifecycle provider, and joins them with
 * Flowable.combineLatest. The inner Combiner then orders the merged rows: banner first, then the
 * online count, then pinned chats, then groups. Its Boolean result is thrown away by
 * EmptyConsumer, so the only effect of each emission is the call to view.notifyDataSetChanged.
 */
package com.syvavia.presentation.home.recent.pager.fragment

import com.syvavia.Models.GroupDB
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.core.domain.mqtt.MQTTOnFinalStates
import com.syvavia.core.domain.network.mqtt.NetworkMQTTOnMessage
import com.syvavia.core.domain.user.SubscribeUserLastSeenUC
import com.syvavia.core.domain.user.UnsubscribeUserLastSeenUC
import com.syvavia.data.user.GetOnlineUserCountUC
import com.syvavia.domain.banner.BannerGetUseCase
import com.syvavia.domain.group.GroupsGetUseCase
import com.syvavia.domain.group.UpdateGroupLastSeenUC
import com.syvavia.domain.group.multi.GroupsSyncUC
import com.syvavia.domain.group.multi.PinChatSyncUC
import com.syvavia.presentation.chatlist.ChatListFragmentContract
import com.syvavia.presentation.chatlist.ChatListFragmentPresenter
import com.syvavia.presentation.chatlist.ChatListOnlineUserCountInfo
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerData
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.Flowable

class RecentsListFragmentPresenter(
    view: ChatListFragmentContract.View,
    syncUC: GroupsSyncUC,
    getUC: GroupsGetUseCase,
    updateGroupLastSeenUC: UpdateGroupLastSeenUC,
    val bannerUC: BannerGetUseCase,
    subscribeUserLastSeenUC: SubscribeUserLastSeenUC,
    unsubscribeUserLastSeenUC: UnsubscribeUserLastSeenUC,
    pinChatSync: PinChatSyncUC,
    onMessage: NetworkMQTTOnMessage,
    mqttOnFinalStates: MQTTOnFinalStates
) : ChatListFragmentPresenter(
    view,
    syncUC,
    getUC,
    updateGroupLastSeenUC,
    subscribeUserLastSeenUC,
    unsubscribeUserLastSeenUC,
    pinChatSync,
    onMessage,
    mqttOnFinalStates
) {
    /**
     * Read once when the presenter is built, so changing the feature flag later has no effect on
     * an existing presenter.
     */
    private val onlineStatusEnable: Boolean =
        EkoConfig().isFeatureEnabled(EkoFeature.ONLINE_INDICATOR)

    override fun onCreate() {
        val allGroupRequest = bannerAsRequest()
        val groupRequest = getGroupsAsRequest(view.request)
        val pinChatRequest = getGroupsAsRequest(view.pinChatRequest)
        val totalUserCountRequest = onlineUserCountAsRequest()
        // combineLatest emits only after every source has emitted at least once, and then again on
        // each later emission from any source.
        Flowable.combineLatest(
            allGroupRequest,
            groupRequest,
            pinChatRequest,
            totalUserCountRequest,
            Combiner()
        )
            .subscribe(EmptyConsumer(), ErrorConsumer())
    }

    /**
     * startWith emits an empty banner list right away, so a slow or silent banner source does not
     * hold back the first list.
     */
    private fun bannerAsRequest() = bannerUC.execute()
        .startWith(emptyList<ChatListBannerData>())
        .untilLifecycleEnd(view.provider)

    private fun onlineUserCountAsRequest() = GetOnlineUserCountUC().execute()
        .untilLifecycleEnd(view.provider)

    /**
     * Inserts at index 0 in a fixed order, so the last insert ends up on top. For example, 2 pins,
     * 3 groups, a count of 5 and an accepted banner give [banner, countInfo, p1, p2, g1, g2, g3].
     */
    inner class Combiner :
        Function4<List<ChatListBannerData>, List<GroupDB>, List<GroupDB>, ChatListOnlineUserCountInfo, Boolean> {
        override fun invoke(
            bannerData: List<ChatListBannerData>,
            groups: List<GroupDB>,
            pinChats: List<GroupDB>,
            onlineUserCountInfo: ChatListOnlineUserCountInfo
        ): Boolean {
            val data = mutableListOf<Any>()
            // The empty state is only ever hidden here, never shown again, even when a later
            // emission has no pins and no groups.
            if (pinChats.isNotEmpty()) {
                // pinChatCount belongs to the parent presenter and is updated only when pins are
                // present.
                pinChatCount = pinChats.size
                data.addAll(pinChats)
                view.hideEmptyState()
            }
            if (groups.isNotEmpty()) {
                data.addAll(groups)
                view.hideEmptyState()
            }
            if (onlineUserCountInfo.count > 0 && onlineStatusEnable) {
                data.add(0, onlineUserCountInfo)
            }
            if (bannerData.isNotEmpty()) {
                // Only the first banner in the list is ever checked or shown.
                if(bannerData[0].shouldBeAdded()){
                    data.add(0, bannerData[0])
                }
            }
            view.notifyDataSetChanged(data)
            return true
        }
    }
}
