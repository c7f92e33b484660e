package com.syvavia.realm

import com.syvavia.Models.ThreadUnreadDB

/** Queries of the stored unread states of threads. */
class ThreadUnreadDBGetter private constructor() : RealmResultsGetter<ThreadUnreadDB, ThreadUnreadDBGetter>(ThreadUnreadDB::class.java) {

    fun _idEqualTo(threadId: String?): ThreadUnreadDBSingleGetter = continueAs(ThreadUnreadDBSingleGetter()).equalId(threadId)

    companion object {
        @JvmStatic
        fun with(): ThreadUnreadDBGetter = ThreadUnreadDBGetter()
    }
}

/** A query of the unread state of one thread. */
class ThreadUnreadDBSingleGetter : RealmSingleGetter<ThreadUnreadDB, ThreadUnreadDBSingleGetter>(ThreadUnreadDB::class.java) {
    fun equalId(id: String?): ThreadUnreadDBSingleGetter = equalTo("_id", id)
}
