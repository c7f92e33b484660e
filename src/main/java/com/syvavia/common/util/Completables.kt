package com.syvavia.common.util

import io.reactivex.Completable

object Completables {
    /** completable when the condition holds, else a Completable that completes at once. */
    @JvmStatic
    fun conditional(completable: Completable, condition: Boolean): Completable =
        if (condition) completable else Completable.complete()
}
