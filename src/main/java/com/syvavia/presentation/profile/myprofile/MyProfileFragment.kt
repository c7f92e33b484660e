/*
 * Builds a profile's info page from child fragments placed into the slots of
 * fragment_contact_profile. The user shown comes from the arguments and falls back to the viewer's
 * own id. The action buttons are added only when the user is someone else.
 */
package com.syvavia.presentation.profile.myprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.R
import com.syvavia.presentation.profile.actions.ProfileActionFragment
import com.syvavia.presentation.profile.gallery.ProfileGalleryFragment
import com.syvavia.presentation.profile.personalinfo.ProfileInfoFragment
import com.syvavia.presentation.profile.profileheader.ProfileHeaderFragment

/**
 * The info page of a profile (the user's own one unless a user id is given): header, action
 * buttons (for other users), personal info and photo gallery, each a fragment in its slot of
 * fragment_contact_profile.
 */
class MyProfileFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_contact_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child fragment manager brings back the child fragments itself, so they
        // are placed only once.
        if (savedInstanceState != null) return
        val myUserId = EkoSharedPreferencesSingleWrapper.myUserId()
        // An absent or empty argument means one's own profile; for example, newInstance(false)
        // stores no id, so myUserId is used.
        val userId = arguments?.getString(USER_ID)?.takeIf { it.isNotEmpty() } ?: myUserId
        val transaction = childFragmentManager.beginTransaction()
            .replace(R.id.header_view, ProfileHeaderFragment.newInstance(userId))
            .replace(R.id.profile_info_view, ProfileInfoFragment.newInstance(userId))
            .replace(R.id.gallery_view, ProfileGalleryFragment.newInstance(userId))
        // Action buttons appear only for another user; on one's own profile, action_view keeps
        // whatever the layout holds.
        if (userId != myUserId) {
            transaction.replace(R.id.action_view, ProfileActionFragment.newInstance(userId))
        }
        transaction.commit()
    }

    /**
     * False when there are no arguments or when the flag was never stored.
     */
    val showsToolbar: Boolean
        get() = arguments?.getBoolean(SHOW_TOOLBAR, false) ?: false

    companion object {
        private const val SHOW_TOOLBAR = "showToolbar"
        private const val USER_ID = "userId"

        @JvmStatic
        @JvmOverloads
        fun newInstance(showToolbar: Boolean, userId: String? = null): MyProfileFragment =
            MyProfileFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(SHOW_TOOLBAR, showToolbar)
                    // A null id is left out of the bundle, and a missing id later means one's own
                    // profile.
                    userId?.let { putString(USER_ID, it) }
                }
            }
    }
}
