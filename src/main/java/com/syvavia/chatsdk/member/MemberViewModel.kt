package com.syvavia.chatsdk.member

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import androidx.paging.map
import co.elvivik.publicchat.uikit.domain.GetUsersUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import com.syvavia.chatsdk.member.adapter.AmityDirectoryUser
import com.syvavia.chatsdk.member.adapter.DirectoryUser
import io.reactivex.rxjava3.core.Flowable

/**
 * Holds no state: each call searches the members of a channel (or, without a channel, all users)
 * for the keyword and roles.
 */
class MemberViewModel : AmityViewModel {

    @ExperimentalPagingApi
    fun getUsers(channelId: String?, keyword: String?, roles: List<String>): Flowable<PagingData<DirectoryUser>> =
        GetUsersUseCase().execute(channelId, keyword, roles)
            .map { data -> data.map<_, DirectoryUser> { user -> AmityDirectoryUser(user) } }
}
