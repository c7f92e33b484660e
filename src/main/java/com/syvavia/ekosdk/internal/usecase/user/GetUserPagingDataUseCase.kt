package com.syvavia.ekosdk.internal.usecase.user

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption
import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import io.reactivex.rxjava3.core.Flowable

/** The paged list of the network's users, or of those whose display name contains [keyword]. */
internal class GetUserPagingDataUseCase {

    fun execute(keyword: String?, sortOption: AmityUserSortOption): Flowable<PagingData<AmityUser>> =
        UserRepository().getUserPagingData(keyword, sortOption)
}
