package com.syvavia.ekosdk.internal.data.dao

import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

/** DAO of the community categories (table `category`). */
abstract class EkoCommunityCategoryDao : EkoObjectDao<CommunityCategoryEntity>() {

    /**
     * The newest category of the query stream [hash]/[nonce] (see DynamicQueryStreamKeyCreator)
     * that is fresh at [now], filtered by [isDeleted] when given, now and after every change.
     */
    abstract fun getLatestCategory(isDeleted: Boolean?, hash: Int, nonce: Int, now: DateTime): Flowable<CommunityCategoryEntity>
}
