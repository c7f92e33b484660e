package com.syvavia.domain.user

/**
 * Kinds of profile fields; key is the field type the network's profile fields and the privacy
 * settings name.
 */
object ProfileInfoField {

    enum class Type(val key: String) {
        EMAIL("email"),
        MOBILE_PHONE("mobilePhone"),
        OFFICE_PHONE("officePhone"),
        TEXT("text")
    }

    /**
     * The kind named by a field type; unknown or missing types are plain text.
     */
    @JvmStatic
    fun getTypeFrom(type: String?): Type =
        Type.values().firstOrNull { it.key.equals(type, ignoreCase = true) || it.name.equals(type, ignoreCase = true) }
            ?: Type.TEXT
}
