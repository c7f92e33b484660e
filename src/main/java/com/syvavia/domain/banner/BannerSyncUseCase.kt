package com.syvavia.domain.banner

import com.syvavia.data.banner.repository.BannerRepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Replaces the stored chat list banners with the app server's.
 */
class BannerSyncUseCase @Inject constructor(private val bannerRepository: BannerRepository) {

    fun execute(): Completable = bannerRepository.sync()
}
