package com.syvavia.thread_.model

import io.realm.RealmObject

/**
 * A message text translated into [language] (e.g. "en"), as the translate request returns it.
 */
open class MessageTranslation : RealmObject() {
    var language: String? = null
    var data: String? = null
}
