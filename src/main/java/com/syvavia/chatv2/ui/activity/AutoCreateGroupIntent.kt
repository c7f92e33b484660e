/*
 * Builds the intent that launches AutoCreateGroupActivity and reads back its action and id extras.
 */
package com.syvavia.chatv2.ui.activity

import android.content.Context
import android.content.Intent
import com.syvavia.eko.intent.EkoIntent

class AutoCreateGroupIntent : EkoIntent {

    constructor(context: Context) : super(context, AutoCreateGroupActivity::class.java)

    /**
     * These keys must match the ones that getAction and getId read, and either getter returns null
     * when its key is absent.
     */
    constructor(context: Context, action: String, id: String): this(context) {
        putExtra("eko_action", action)
        putExtra("id", id)
    }

    companion object {
        fun getAction(intent: Intent): String? {
            return intent.getStringExtra("eko_action")
        }

        fun getId(intent: Intent): String? {
            return intent.getStringExtra("id")
        }
    }
}
