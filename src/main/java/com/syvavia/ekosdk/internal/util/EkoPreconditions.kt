package com.syvavia.ekosdk.internal.util

/**
 * Argument checks of the SDK's public calls.
 */
object EkoPreconditions {

    /** Returns [id] if it is a non-blank id, else throws IllegalArgumentException naming [name]. */
    @JvmStatic
    fun checkValidId(id: String?, name: String): String {
        require(!id.isNullOrBlank()) { "$name must not be empty" }
        return id!!
    }

    /**
     * Returns [value] if it is given: not null, and not blank or empty for a string, collection or
     * array. Otherwise throws IllegalArgumentException naming [name].
     */
    @JvmStatic
    fun <T> checkValidParameter(value: T?, name: String): T {
        val valid = when (value) {
            null -> false
            is CharSequence -> value.isNotBlank()
            is Collection<*> -> value.isNotEmpty()
            is Array<*> -> value.isNotEmpty()
            is Map<*, *> -> value.isNotEmpty()
            else -> true
        }
        require(valid) { "$name must not be empty" }
        return value!!
    }
}
