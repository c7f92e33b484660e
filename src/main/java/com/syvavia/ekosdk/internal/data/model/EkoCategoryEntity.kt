/*
 * Links a category to a community by the pair of ids, with a static factory for Java callers and
 * equality, hashing and text output built from both ids.
 */
package com.syvavia.ekosdk.internal.data.model

import com.google.common.base.MoreObjects
import com.google.common.base.Objects

import kotlin.jvm.JvmStatic

data class EkoCategoryEntity(
        val communityId: String,
        val categoryId: String
) : EkoCategoryObject() {

    companion object {
        /**
         * JvmStatic lets Java call EkoCategoryEntity.create directly instead of through Companion.
         */
        @JvmStatic
        fun create(communityId: String, categoryId: String) = EkoCategoryEntity(communityId, categoryId)
    }

    override fun equals(o: Any?): Boolean {
        if (o == null) return false
        if (this === o) return true

        // Exact class match, so a subclass instance never equals this one even with matching ids.
        if (javaClass != o.javaClass) return false

        val that = o as EkoCategoryEntity

        return Objects.equal(communityId, that.communityId) && Objects.equal(categoryId, that.categoryId)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(communityId, categoryId)
    }

    override fun toString(): String {
        return MoreObjects.toStringHelper(this)
                .add("communityId", communityId)
                .add("categoryId", categoryId)
                .toString()
    }
}
