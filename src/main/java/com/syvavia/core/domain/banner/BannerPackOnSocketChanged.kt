/*
 * Listens to socket system messages and turns each one's banner timestamp into millis with
 * Date.millis. When that value is newer than the stored banner pack's updatedOn, it syncs banner
 * packs and emits the pack read back afterwards. Both reads block and fall back to a default
 * BannerPack on error.
 */
package com.syvavia.core.domain.banner

import com.syvavia.common.util.Date
import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.model.banner.BannerPack

import io.reactivex.Flowable

import javax.inject.Inject

class BannerPackOnSocketChanged @Inject constructor(
    private val socketDomain: SocketDomain,
    private val bannerDomain: BannerDomain
) {

    private enum class Field(val fieldName: String) {
        BannerLastModified("bannerLastModified")
    }

    fun execute(): Flowable<Any> {
        return socketDomain.repository.onSystemMessage()
            .map {
                it.optString(Field.BannerLastModified.fieldName)
            }
            .map {
                Date.millis(it)
            }
            .filter {
                // The comparison is strict, so a timestamp equal to the stored pack's updatedOn
                // skips the sync and emits nothing.
                lastBannerPack().updatedOn() < it
            }
            .flatMap {
                bannerDomain.repository.sync()
                    .andThen(Flowable.just(Any()))
            }
            .map {
                bannerDomain.repository.first().onErrorReturnItem(BannerPack()).blockingGet()
            }
    }

    private fun lastBannerPack(): BannerPack {
        return bannerDomain.repository.first().onErrorReturnItem(BannerPack()).blockingGet()
    }


}
