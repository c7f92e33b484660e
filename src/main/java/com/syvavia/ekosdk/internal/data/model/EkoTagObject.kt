package com.syvavia.ekosdk.internal.data.model

/**
 * A row of a tag table: one tag of one tagged object (channel or message), kept so that lists can
 * be filtered by tag in SQL.
 */
abstract class EkoTagObject {

    /** Makes the tag row of a tagged object's id and one tag name. */
    abstract class EkoTagFactory<T : EkoTagObject?> {
        abstract fun create(id: String, tag: String): T
    }
}
