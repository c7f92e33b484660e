/*
 * Reads the user id from the launching intent through OpenUserProfileIntent.getUserId. It builds
 * the profile-with-feed fragment for that user and places it in a frame built in code.
 */
package com.syvavia.userprofile

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.presentation.profile.contactprofile.ContactProfileWithFeedFragment
import com.syvavia.userprofile.intent.OpenUserProfileIntent

/** A user's profile (with their feed), for the user named in the intent. */
class UserProfileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        // The intent is read only on first creation; a recreated activity keeps its restored
        // fragment. A missing extra gives an empty user id.
        if (savedInstanceState == null) {
            val fragment = ContactProfileWithFeedFragment.Builder(OpenUserProfileIntent.getUserId(intent)).build()
            supportFragmentManager.beginTransaction().replace(CONTAINER_ID, fragment).commit()
        }
    }

    companion object {
        private const val CONTAINER_ID = 0x7f5ea004
    }
}
