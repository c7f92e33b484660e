/*
 * Builds notifications for client menu pushes. canProcess accepts only the CLIENT_MENU_NOTIFY key.
 * The tap intent opens the home screen with the feature identifier and redirect URI copied from
 * the payload.
 */
package com.syvavia.push.processor

import android.content.Context
import android.content.Intent
import com.syvavia.home.HomeActivity2
import com.syvavia.push.Push
import java.util.UUID

class ClientMenuProcessor(info: Info): PushWithMessage(info) {

    /**
     * Generated per instance, so each client menu push gets its own id rather than one derived
     * from the payload.
     */
    private val id = UUID.randomUUID().toString()

    override fun canProcess(): Boolean =
        super.canProcess() && info.data.type == Push.Key.CLIENT_MENU_NOTIFY.name

    override fun notificationId(): String = id

    override fun additionalIntents(context: Context): List<Intent> {
        val intent = Intent(context, HomeActivity2::class.java)
        // identifier is read from inside clientMenuData, while redirectUri is read from the top
        // level of the content.
        intent.putExtra(KEY_FEATURE_ID, info.content[KEY_DATA].asJsonObject[KEY_FEATURE_ID].asString)
        intent.putExtra(KEY_URL, info.content[KEY_URL].asString)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        return listOf(intent)
    }

    companion object {
        const val KEY_DATA = "clientMenuData"
        const val KEY_FEATURE_ID = "identifier"
        const val KEY_URL = "redirectUri"
    }

}
