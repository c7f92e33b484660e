package com.syvavia.data.messagedraft

import com.syvavia.thread_.view.Mention
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The unsent message of a topic (thread): its text or audio mode, the message it replies to and
 * its mentions, kept while the user is away from the chat room.
 */
open class MessageDraft : RealmObject() {
    @PrimaryKey
    var tid: String = ""
    var message: String = ""
    var audio: Boolean = false
    var replyToMessageId: String? = null
    var mentions: RealmList<Mention> = RealmList()
}
