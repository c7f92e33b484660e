/*
 * Intent for the friends activity, made through a two-step builder that adds no extras, so the
 * screen starts from its own defaults.
 */
package co.elvivik.publicchat.uikit.presentation.friend.intent

import android.content.Context
import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent
import co.elvivik.publicchat.uikit.presentation.friend.FriendActivity

/**
 * Opens the "add friends" screen (search by e-mail, requests, invitations).
 */
class FriendIntent private constructor(context: Context) :
    AmityIntent<FriendActivity>(context, FriendActivity::class.java) {

    /**
     * Keeps the context until [build]; each call makes a fresh intent.
     */
    class Builder(private val context: Context) {
        fun build(): FriendIntent = FriendIntent(context)
    }

    companion object {
        fun builder(context: Context) = Builder(context)
    }
}
