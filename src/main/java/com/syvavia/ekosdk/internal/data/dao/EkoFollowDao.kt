package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.data.model.EkoFollowEntity
import io.reactivex.rxjava3.core.Flowable

/** DAO of the follow relations between users (table `follow`). */
abstract class EkoFollowDao : EkoObjectDao<EkoFollowEntity>() {

    abstract fun observeFollow(sourceUserId: String, targetUserId: String): Flowable<List<EkoFollowEntity>>
}
