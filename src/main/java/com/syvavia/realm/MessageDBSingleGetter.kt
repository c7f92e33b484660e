package com.syvavia.realm

import com.syvavia.Models.MessageDB

/** A query of one stored message. */
class MessageDBSingleGetter : RealmSingleGetter<MessageDB, MessageDBSingleGetter>(MessageDB::class.java) {
    fun equalId(id: String?): MessageDBSingleGetter = equalTo("_id", id)
}
