package com.elvivik.socialcloud.sdk.core.exception

/** The stored copy of the object is older than its cache lifetime (it must be fetched again). */
object EntityExpiredException : Exception("The local copy of the entity has expired") {
    private fun readResolve(): Any = EntityExpiredException
}
