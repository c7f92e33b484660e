/*
 * Starts a Jitsi Meet conference through the Jitsi SDK. It first stores the server URL as the
 * SDK's default options, then builds per-call options with the room, subject, optional user info
 * and token, and launches the SDK activity. The room input screens share roomRegex to validate
 * names, and openUrl passes any URL to an ACTION_VIEW intent.
 */
package com.syvavia.jitsi

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.model.Contacts
import java.net.URL
import org.jitsi.meet.sdk.JitsiMeetActivity
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions
import org.jitsi.meet.sdk.JitsiMeetUserInfo

class JitsiMeet {
    companion object {
        /**
         * The star also matches the empty string, so callers check for empty text separately;
         * matches needs the whole text to fit, so "abc12" passes and "ab-c" fails.
         */
        val roomRegex = Regex(pattern = "[a-zA-Z0-9]*")
    }

    /**
     * URL(url) throws on a malformed address; the options set here are global SDK defaults, so
     * start runs this before building its own options.
     */
    private fun init(url: String) {
        val options = JitsiMeetConferenceOptions.Builder()
                .setServerURL(URL(url))
                .setFeatureFlag("call-integration.enabled", false)
                .build()
        org.jitsi.meet.sdk.JitsiMeet.setDefaultConferenceOptions(options)
    }

    fun start(context: Context, url: String, room: String, subject: String, token: String?, contact: Contact?) {
        init(url)
        val options = JitsiMeetConferenceOptions.Builder()
                .setRoom(room)
                .setSubject(subject)
        if (contact != null) {
            val userInfo = JitsiMeetUserInfo()
            userInfo.displayName = contact.getName(Contacts.getNameSettings())
            userInfo.email = contact.getDisplayEmail(Contacts.getNameSettings())
            options.setUserInfo(userInfo)
        }
        // A token spelled "null" in any case, such as "NULL", counts as absent and is not sent.
        if (!token.isNullOrEmpty() && !token.equals("null", ignoreCase = true)) options.setToken(token)
        options.setFeatureFlag("call-integration.enabled", false)
        JitsiMeetActivity.launch(context, options.build())
    }

    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW).also { it.data = Uri.parse(url) })
    }
}
