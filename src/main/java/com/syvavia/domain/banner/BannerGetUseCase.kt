/*
 * Streams all chat list banners from the repository. On error it passes the error to
 * ErrorConsumer, then emits an empty list and completes instead of failing.
 */
package com.syvavia.domain.banner

import com.syvavia.data.banner.repository.BannerRepository
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerData
import com.syvavia.rx.ErrorConsumer
import io.reactivex.Flowable
import javax.inject.Inject

class BannerGetUseCase @Inject constructor(private val bannerRepository: BannerRepository) {

    fun execute(): Flowable<List<ChatListBannerData>> {
        return bannerRepository.getAll()
            .doOnError(ErrorConsumer())
            .onErrorReturn { listOf() }
    }

}
