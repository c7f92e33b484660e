package com.syvavia.realm

import com.syvavia.Models.MessageDB
import io.realm.Sort

/** Queries of the stored messages. */
class MessageDBGetter private constructor() : RealmResultsGetter<MessageDB, MessageDBGetter>(MessageDB::class.java) {

    fun _idEqualTo(id: String?): MessageDBSingleGetter = continueAs(MessageDBSingleGetter()).equalId(id)

    fun tidEqualTo(threadId: String?): MessageDBGetter = equalTo("tid", threadId)

    fun syncStateEqualTo(state: Int): MessageDBGetter = equalTo("syncState", state)

    fun deletedEqualTo(deleted: Boolean): MessageDBGetter = equalTo("deleted", deleted)

    fun sortByThreadSegment(): MessageDBGetter = sortBy("threadSegment", Sort.ASCENDING)

    fun sortByLocalThreadSegment(): MessageDBGetter = sortBy("localThreadSegment", Sort.ASCENDING)

    fun first(): MessageDBSingleGetter = continueAs(MessageDBSingleGetter())

    companion object {
        @JvmStatic
        fun with(): MessageDBGetter = MessageDBGetter()
    }
}
