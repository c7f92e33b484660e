package com.syvavia.calendar.api

import android.app.Activity
import android.content.Context
import io.reactivex.Single

/**
 * The app's users as the calendar needs them: who is signed in, opening a user's profile, picking
 * invitees and a user's name.
 */
interface ContactApi {

    /** The signed-in user's id. */
    fun getId(): String

    /** Opens the profile of the user. */
    fun openContact(context: Context, userId: String?)

    /**
     * Opens the user picker with [selectedContacts] chosen; its result (RESULT_OK, the chosen ids as
     * a String[] extra "USER_PICKER_EXTRA_USER_ID") comes back to the activity's onActivityResult
     * under [requestCode].
     */
    fun selectContact(context: Activity, selectedContacts: ArrayList<String>, requestCode: Int)

    /** The user's id and name. */
    fun getContactInfo(context: Context, userId: String?): Single<ContactInfo>
}
