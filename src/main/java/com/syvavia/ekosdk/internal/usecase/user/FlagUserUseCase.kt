package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import io.reactivex.rxjava3.core.Completable

/** Reports a user to the network's moderators. */
internal class FlagUserUseCase {

    fun execute(userId: String): Completable = UserRepository().flagUser(userId)
}
