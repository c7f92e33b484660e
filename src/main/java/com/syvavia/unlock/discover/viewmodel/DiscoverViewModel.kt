/*
 * Opens one database instance when it is built and hands it to the local leaderboard store. It
 * closes that instance in onCleared, so local reads through this view model work only while the
 * view model lives. Remote calls and the admin check do not use it.
 */
package com.syvavia.unlock.discover.viewmodel

import androidx.lifecycle.ViewModel
import com.syvavia.App.RealmLogger
import com.syvavia.Models.UnlockBoardDB
import com.syvavia.data.unlockboard.repository.UnlockBoardRepository
import com.syvavia.data.unlockboard.repository.UnlockBoardRepositoryImpl
import com.syvavia.data.unlockboard.repository.datastore.local.UnlockBoardLocalDataStoreImpl
import com.syvavia.data.unlockboard.repository.datastore.remote.UnlockBoardRemoteDataStoreImpl
import com.syvavia.domain.unlockboard.IsAdminUserUseCase
import io.reactivex.Completable
import io.reactivex.Flowable
import io.realm.Realm

/**
 * The discover screen: whether the user may create hubs (admin), and the leaderboard (read from a
 * database instance this view model holds until it is cleared).
 */
class DiscoverViewModel : ViewModel() {

    private val realm: Realm = RealmLogger.getInstance()

    private val repository: UnlockBoardRepository = UnlockBoardRepositoryImpl(
        UnlockBoardLocalDataStoreImpl(realm),
        UnlockBoardRemoteDataStoreImpl()
    )

    /**
     * Runs synchronously on the calling thread.
     */
    fun isAdmin(): Boolean = IsAdminUserUseCase().execute()

    fun getAllGlobalLeaderBoardLocal(): Flowable<List<UnlockBoardDB>> = repository.getAllGlobalLeaderBoardLocal()

    fun getAllGlobalLeaderBoardRemote(): Completable = repository.getAllGlobalLeaderBoardRemote()

    override fun onCleared() {
        RealmLogger.close(realm)
        super.onCleared()
    }
}
