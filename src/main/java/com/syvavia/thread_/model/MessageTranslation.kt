package com.syvavia.thread_.model

import io.realm.RealmObject

/**
 * A message text translated into [language] (e.g. "en"), as the translate request returns it;
 * created is when the translated message text was last updated (epoch milliseconds).
 */
open class MessageTranslation : RealmObject() {
    var language: String? = null
    var data: String? = null
    var created: Long = 0
}
