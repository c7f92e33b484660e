package com.syvavia.thread_.uc

import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStoreImpl
import com.syvavia.data.group.repository.GroupRepositoryImpl

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Sets the user's notification level of group [groupId] (an API value, see GroupViewController)
 * on the server, then in the stored group.
 */
object GroupSetNotificationSettingsLegacyUC {

    @JvmStatic
    fun execute(groupId: String, notificationLevel: String): Completable =
        GroupRepositoryImpl(GroupLocalDataStoreImpl(), GroupRemoteDataStoreImpl())
            .updateNotificationSettings(groupId, notificationLevel)
            .subscribeOn(Schedulers.io())
}
