/*
 * Fluent Realm queries for card components. ComponentDBGetter chains conditions on id, card,
 * delete flag, parent, type, sync and upload status and index, and sorts by index. _idEqualTo and
 * first switch to ComponentDBSingleGetter for one component. edit on either builder gives a
 * ComponentDBSetter that changes the delete flag, statuses and previous type.
 */
package com.syvavia.realm

import com.syvavia.card.data.realm.ComponentDB
import io.realm.Sort

/** Queries of the stored components of cards. */
class ComponentDBGetter private constructor() : RealmResultsGetter<ComponentDB, ComponentDBGetter>(ComponentDB::class.java) {

    /**
     * Switches to a single-component query through continueAs, then narrows it by _id.
     */
    fun _idEqualTo(id: String?): ComponentDBSingleGetter = continueAs(ComponentDBSingleGetter()).equalId(id)

    fun _idIn(ids: Array<String>): ComponentDBGetter = within("_id", ids)

    fun cardIdEqualTo(cardId: String?): ComponentDBGetter = equalTo("cardId", cardId)

    fun deleteEqualTo(delete: Boolean): ComponentDBGetter = equalTo("delete", delete)

    fun parentComponentIdEqualTo(parentId: String?): ComponentDBGetter = equalTo("parentComponentId", parentId)

    /**
     * Each NotEqualTo or NotIn form excludes matches on the same field its positive form selects.
     */
    fun parentComponentIdNotEqualTo(parentId: String?): ComponentDBGetter = notEqualTo("parentComponentId", parentId)

    fun typeEqualTo(type: String?): ComponentDBGetter = equalTo("type", type)

    fun typeNotEqualTo(type: String?): ComponentDBGetter = notEqualTo("type", type)

    fun syncStatusEqualTo(status: String?): ComponentDBGetter = equalTo("syncStatus", status)

    fun syncStatusNotEqualTo(status: String?): ComponentDBGetter = notEqualTo("syncStatus", status)

    /**
     * within and notWithin take an array of allowed or excluded values for one field.
     */
    fun syncStatusIn(statuses: Array<String>): ComponentDBGetter = within("syncStatus", statuses)

    fun syncStatusNotIn(statuses: Array<String>): ComponentDBGetter = notWithin("syncStatus", statuses)

    fun uploadStatusEqualTo(status: String?): ComponentDBGetter = equalTo("uploadStatus", status)

    fun uploadStatusNotEqualTo(status: String?): ComponentDBGetter = notEqualTo("uploadStatus", status)

    /**
     * Uses Realm's query directly through add. Both bounds are strict, so
     * indexGreaterThan(2.0).indexLessThan(3.0) keeps 2.5 but not 2.0 or 3.0.
     */
    fun indexGreaterThan(index: Double): ComponentDBGetter = add { it.greaterThan("index", index) }

    fun indexLessThan(index: Double): ComponentDBGetter = add { it.lessThan("index", index) }

    /** By the component's place on its card. */
    @JvmOverloads
    fun sortByIndex(sort: Sort = Sort.ASCENDING): ComponentDBGetter = sortBy("index", sort)

    /**
     * The setter is built from this getter, so its changes apply to components matching the
     * conditions chained so far.
     */
    fun edit(): ComponentDBSetter = ComponentDBSetter(this)

    /** The first match (in the order asked for). */
    fun first(): ComponentDBSingleGetter = continueAs(ComponentDBSingleGetter())

    companion object {
        @JvmStatic
        fun with(): ComponentDBGetter = ComponentDBGetter()
    }
}

/** A query of one stored component. */
class ComponentDBSingleGetter : RealmSingleGetter<ComponentDB, ComponentDBSingleGetter>(ComponentDB::class.java) {
    /**
     * Matches the component by its _id string.
     */
    fun equalId(id: String?): ComponentDBSingleGetter = equalTo("_id", id)

    fun edit(): ComponentDBSetter = ComponentDBSetter(this)
}

/** Changes of stored components. */
class ComponentDBSetter(getter: RealmGetter<ComponentDB, *>) : RealmSetter<ComponentDB, ComponentDBSetter>(getter) {
    /**
     * Writes the same field that deleteEqualTo filters on.
     */
    fun setDelete(delete: Boolean): ComponentDBSetter = set { it.delete = delete }

    fun setSyncStatus(status: String?): ComponentDBSetter = set { it.syncStatus = status }

    fun setUploadStatus(status: String?): ComponentDBSetter = set { it.uploadStatus = status }

    fun setPreviousType(type: String?): ComponentDBSetter = set { it.previousType = type }
}
