package com.syvavia.data.banner.repository

import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerData
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * The chat list banners: stored, and synced from the app server.
 */
interface BannerRepository {

    fun getAll(): Flowable<List<ChatListBannerData>>

    fun sync(): Completable
}
