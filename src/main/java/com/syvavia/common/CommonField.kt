package com.syvavia.common

/** JSON fields that every stored entity has. */
sealed class CommonField(val fieldName: String) {
    object Id : CommonField("_id")

    object Data : CommonField("data")
}
