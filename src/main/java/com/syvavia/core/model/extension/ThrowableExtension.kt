package com.syvavia.core.model.extension

import com.syvavia.common.model.ErrorTypes
import com.syvavia.core.service.rxsocket.LegacyBackendException
import retrofit2.HttpException

/**
 * An HTTP error with a backend error body becomes a LegacyBackendException (so its ekoCode can
 * be mapped to a sign-in error); any other throwable is returned unchanged.
 */
fun Throwable.toBackendException(): Throwable =
    if (this is HttpException) {
        ErrorTypes.fromThrowable(this)
    } else {
        this
    }
