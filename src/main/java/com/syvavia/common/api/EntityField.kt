package com.syvavia.common.api

/** A field of a stored entity, by the name it has in the store's JSON. */
interface EntityField {
    fun getFieldName(): String
}
