/*
 * Emits LOADING, then turns each settings list from the repository into FOUND_DATA carrying its
 * first entry, or into NO_DATA_FOUND.
 */
package com.syvavia.domain.group.settings.getgroupsettings

import com.syvavia.Models.GroupSettings
import com.syvavia.Models.GroupSettingsDB
import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject

class GetGroupSettingsUseCase @Inject constructor(val groupRepository: GroupRepository) :
    UseCase<GetGroupSettingsUseCaseRequest, GetGroupSettingsUseCaseResult> {

    enum class Status {
        LOADING,
        FOUND_DATA,
        NO_DATA_FOUND
    }

    override fun execute(request: GetGroupSettingsUseCaseRequest):
            Flowable<GetGroupSettingsUseCaseResult> {
        // concatWith subscribes to the repository only after LOADING is emitted, and an error
        // there is replaced by an empty list, which ends in NO_DATA_FOUND.
        return Flowable.just(GetGroupSettingsUseCaseResult(Status.LOADING))
            .concatWith(groupRepository.getGroupSettings(request.groupId)
                .onErrorReturn { mutableListOf() }
                .map {
                    // Only the first entry is checked: an empty list or a PROXY first entry means
                    // no data, and any other first entry is cast to GroupSettingsDB.
                    if (it.isEmpty() || it.first() == GroupSettings.PROXY) {
                        GetGroupSettingsUseCaseResult(Status.NO_DATA_FOUND)
                    } else {
                        GetGroupSettingsUseCaseResult(Status.FOUND_DATA)
                            .also { res ->
                                res.groupSettingsDB = it.first() as GroupSettingsDB
                            }
                    }
                })
    }
}
