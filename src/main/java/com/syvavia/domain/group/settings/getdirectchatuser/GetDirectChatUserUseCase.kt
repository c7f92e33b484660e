/*
 * Emits a LOADING result first, then turns every member list the repository returns for a group
 * into a result holding a member whose id differs from the stored current user id, or
 * NO_DATA_FOUND when there is none.
 */
package com.syvavia.domain.group.settings.getdirectchatuser

import com.syvavia.Models.GroupUserDB
import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject

class GetDirectChatUserUseCase @Inject constructor(val groupRepository: GroupRepository) :
    UseCase<GetDirectChatUserUseCaseRequest, GetDirectChatUserUseCaseResult> {

    enum class Status {
        LOADING,
        DATA_FOUND,
        NO_DATA_FOUND
    }

    override fun execute(request: GetDirectChatUserUseCaseRequest):
            Flowable<GetDirectChatUserUseCaseResult> {
        return Flowable.just(GetDirectChatUserUseCaseResult(Status.LOADING))
            .concatWith(getDirectChatUser(request.groupId))
    }

    private fun getDirectChatUser(groupId: String): Flowable<GetDirectChatUserUseCaseResult> {
        return groupRepository.getDirectChatMembers(groupId)
            .onErrorReturn { mutableListOf() }
            .map { mapResult(it) }
    }

    // Picks the member of the direct chat that is not the current user
    private fun mapResult(userList: List<GroupUserDB>): GetDirectChatUserUseCaseResult {
        var status = Status.NO_DATA_FOUND
        var user: GroupUserDB? = null
        // Each member whose id differs from myUserId() overwrites user, so with others A then B, B
        // is kept; a list holding only the current user leaves user null.
        userList.forEach {
            if (!it._id.equals(EkoSharedPreferencesSingleWrapper.myUserId())) {
                status = Status.DATA_FOUND
                user = it
            }
        }
        return GetDirectChatUserUseCaseResult(status).also { it.user = user }
    }
}
