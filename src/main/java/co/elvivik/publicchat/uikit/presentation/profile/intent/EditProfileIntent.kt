/*
 * Intent for the own-profile editing activity, made only through [builder]; it carries no extras,
 * so the screen needs nothing from the caller.
 */
package co.elvivik.publicchat.uikit.presentation.profile.intent

import android.content.Context
import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent
import co.elvivik.publicchat.uikit.presentation.profile.EditUserProfileActivity

/**
 * Opens the screen where the signed-in user edits their profile.
 */
class EditProfileIntent private constructor(context: Context) :
    AmityIntent<EditUserProfileActivity>(context, EditUserProfileActivity::class.java) {

    /**
     * Each [build] makes a new intent from the kept context.
     */
    class Builder(private val context: Context) {
        fun build(): EditProfileIntent = EditProfileIntent(context)
    }

    companion object {
        fun builder(context: Context) = Builder(context)
    }
}
