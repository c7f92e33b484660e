package com.syvavia.realm

import com.syvavia.card.data.realm.ComponentJobDB

/** Queries of the stored upload jobs of card components. */
class ComponentJobDBGetter private constructor() : RealmResultsGetter<ComponentJobDB, ComponentJobDBGetter>(ComponentJobDB::class.java) {

    /** The job of one component (a component has at most one). */
    fun componentIdEqualTo(componentId: String?): ComponentJobDBSingleGetter =
        ComponentJobDBSingleGetter(equalTo("componentId", componentId))

    companion object {
        @JvmStatic
        fun with(): ComponentJobDBGetter = ComponentJobDBGetter()
    }
}
