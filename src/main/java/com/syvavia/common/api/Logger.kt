package com.syvavia.common.api

/** Where the domain layer reports what happened. */
interface Logger {
    fun log(message: String)

    fun error(throwable: Throwable)
}
