/*
 * A Realm record holds the preview-eligible urls of one message, keyed by message id. equals
 * compares both id and urls, while hashCode uses only id, so equal records still hash alike.
 */
package com.syvavia.chatsdk

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Objects

open class AmityMessageMetaDB : RealmObject() {

    @PrimaryKey
    lateinit var id: String
    var urls: RealmList<AmityUrl>

    init {
        this.urls = RealmList<AmityUrl>()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as AmityMessageMetaDB

        // Two records with the same id but different url lists are not equal.
        return if (id != that.id) false else urls == that.urls
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }

}
