package com.syvavia.realm

import com.syvavia.Models.NetworkDB

/** Queries of the stored network. */
class NetworkDBGetter private constructor() : RealmResultsGetter<NetworkDB, NetworkDBGetter>(NetworkDB::class.java) {

    fun first(): NetworkDBSingleGetter = continueAs(NetworkDBSingleGetter())

    companion object {
        @JvmStatic
        fun with(): NetworkDBGetter = NetworkDBGetter()
    }
}
