/*
 * Storage of the banner pack; first() reads the stored pack as a Single.
 */
package com.syvavia.core.model.banner

import com.syvavia.common.api.UniqueDatabase
import io.reactivex.Single

interface BannerDatabase : UniqueDatabase<BannerPack> {
    fun first(): Single<BannerPack>
}
