/*
 * Serves banners from the local store and refreshes that store from the remote one, so readers
 * observe local data while sync writes into it.
 */
package com.syvavia.data.banner.repository

import com.syvavia.data.banner.datastore.local.BannerLocalDataStore
import com.syvavia.data.banner.datastore.remote.BannerRemoteDataStore
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerData
import io.reactivex.Completable
import io.reactivex.Flowable
import javax.inject.Inject

class BannerRepositoryImpl @Inject constructor(
    private val local: BannerLocalDataStore,
    private val remote: BannerRemoteDataStore
) : BannerRepository {

    /**
     * Returns whatever the local store emits and never contacts the remote store.
     */
    override fun getAll(): Flowable<List<ChatListBannerData>> = local.getAll()

    /**
     * Saves the remote list locally and completes after the save; a remote error skips the save.
     */
    override fun sync(): Completable = remote.getAll()
        .flatMapCompletable { local.save(it) }

}
