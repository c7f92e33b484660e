/*
 * View model for one channel that loads its members as paged users and adds users by id, bridging
 * the use case results into RxJava 2 types.
 */
package co.elvivik.publicchat.uikit.presentation.channel

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map

import co.elvivik.publicchat.uikit.domain.AddMembersUseCase
import co.elvivik.publicchat.uikit.domain.GetMembersUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.model.core.user.AmityUser

import io.reactivex.Completable
import io.reactivex.Flowable

class ChannelAddMembersViewModel(private val channelId: String) : AmityViewModel {
    /**
     * Members without a user are filtered out first, so the non-null assertion in the following
     * map cannot fail.
     */
    fun getMembers(): Flowable<PagingData<AmityUser>> = GetMembersUseCase().execute(channelId).toRx2().map { it.filter { member -> member.user != null }.map { member -> member.user!! } }
    fun addMembers(userIds: List<String>): Completable = AddMembersUseCase().execute(channelId, userIds).toRx2()
}
