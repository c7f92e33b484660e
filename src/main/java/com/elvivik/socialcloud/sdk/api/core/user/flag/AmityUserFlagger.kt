package com.elvivik.socialcloud.sdk.api.core.user.flag

import com.syvavia.ekosdk.internal.usecase.user.FlagUserUseCase
import com.syvavia.ekosdk.internal.usecase.user.UnFlagUserUseCase
import io.reactivex.rxjava3.core.Completable

/** Reports a user to the network's moderators, or withdraws the report. */
class AmityUserFlagger internal constructor(private val userId: String) {

    fun flag(): Completable = FlagUserUseCase().execute(userId)

    fun unflag(): Completable = UnFlagUserUseCase().execute(userId)
}
