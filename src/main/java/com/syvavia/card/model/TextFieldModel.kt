package com.syvavia.card.model

import com.syvavia.thread_.view.Mention

/**
 * The meta of a text (or checkbox) component: the text and the users mentioned in it (each with
 * its place in the text).
 */
class TextFieldModel(
    var text: String? = null,
    var userMentions: List<Mention> = ArrayList()
)
