package com.syvavia.realm

import com.syvavia.Models.ThreadDB

/** A query of one stored thread. */
class ThreadDBSingleGetter : RealmSingleGetter<ThreadDB, ThreadDBSingleGetter>(ThreadDB::class.java) {
    fun equalId(id: String?): ThreadDBSingleGetter = equalTo("_id", id)
}
