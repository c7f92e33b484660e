package com.syvavia.ekosdk.internal.data.dao

import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import io.reactivex.rxjava3.core.Flowable

/** DAO of the users known to the SDK (table `user`). */
abstract class UserDao : EkoObjectDao<UserEntity>() {

    /** The user now and after every change; emits nothing while the user is not stored. */
    abstract fun observeUser(userId: String): Flowable<UserEntity>
}
