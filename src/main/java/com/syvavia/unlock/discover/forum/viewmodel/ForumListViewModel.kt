package com.syvavia.unlock.discover.forum.viewmodel

import androidx.lifecycle.ViewModel
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStoreImpl
import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.data.group.repository.GroupRepositoryImpl
import com.syvavia.domain.group.UpdateAllGroupDiscoverUnlockUC
import io.reactivex.Completable
import io.reactivex.Flowable

/** The hubs of one discover tab: fetched by type, then followed from the local store. */
class ForumListViewModel(
    private val repository: GroupRepository = GroupRepositoryImpl(GroupLocalDataStoreImpl(), GroupRemoteDataStoreImpl())
) : ViewModel() {

    /** Fetches the hubs of the type (a GroupType api key) from the server. */
    fun getUnlockGroups(groupType: String): Completable = UpdateAllGroupDiscoverUnlockUC(repository).execute(groupType)

    fun getPublicGroupDBs(): Flowable<List<GroupDB>> = hubsOfType(GroupType.PUBLIC)

    fun getPrivateGroupDBs(): Flowable<List<GroupDB>> = hubsOfType(GroupType.PRIVATE)

    private fun hubsOfType(type: GroupType): Flowable<List<GroupDB>> =
        repository.getAllGroupDiscoverUnlock()
            .map { groups -> groups.filter { GroupType.fromApiString(it.type) == type } }
}
