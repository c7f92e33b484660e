package com.elvivik.socialcloud.sdk.core.exception

/** The object is not in the SDK's tables (it must be fetched from the server). */
object EntityNotFoundException : Exception("Entity not found in the local store") {
    private fun readResolve(): Any = EntityNotFoundException
}
