/*
 * Wraps the member use cases for one channel id as RxJava 2 types: getMembers streams paged
 * members converted to users, and addMembers returns a Completable for adding user ids.
 */
package com.syvavia.chatsdk.channel

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import co.elvivik.publicchat.uikit.domain.AddMembersUseCase
import co.elvivik.publicchat.uikit.domain.GetMembersUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.model.chat.member.AmityChannelMember
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import io.reactivex.Completable
import io.reactivex.Flowable

class ChannelAddMembersViewModel(private val channelId: String) : AmityViewModel {

  companion object {
    // A member without a user is left out
    private fun mapToUsers(pagingData: PagingData<AmityChannelMember>): PagingData<AmityUser> {
      return pagingData.filter { it.getUser() != null }.map { it.getUser()!! }
    }
  }

  /**
   * Each PagingData emitted by the use case is transformed through mapToUsers, so filtering and
   * mapping apply page by page as pages load.
   */
  fun getMembers(): Flowable<PagingData<AmityUser>> {
    return GetMembersUseCase()
      .execute(channelId)
      .toRx2()
      .map(Companion::mapToUsers)
  }

  fun addMembers(userIds: List<String>): Completable = AddMembersUseCase().execute(channelId, userIds).toRx2()
}
