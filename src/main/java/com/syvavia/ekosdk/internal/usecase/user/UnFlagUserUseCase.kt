package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import io.reactivex.rxjava3.core.Completable

/** Withdraws the logged-in user's report of a user. */
internal class UnFlagUserUseCase {

    fun execute(userId: String): Completable = UserRepository().unflagUser(userId)
}
