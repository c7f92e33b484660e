/*
 * Log list fragment for a single user, created through newInstance, which packs the user id, name
 * and filter into the fragment arguments; userId reads the id back from those arguments.
 */
package com.syvavia.presentation.checkin.log.directreport

import android.os.Bundle

import com.syvavia.eko.R
import com.syvavia.presentation.checkin.log.CheckInLogFragment
import com.syvavia.presentation.checkin.log.filter.CheckInLogFilter

class CheckInLogDirectReportFragment : CheckInLogFragment() {

    /**
     * Falls back to an empty string when the arguments are not set or lack the id.
     */
    override fun userId() = arguments?.getString(USER_ID) ?: ""

    override fun emptyResultsTitle() = getString(R.string.check_in_user_log_text_empty_title)

    companion object {
        private const val USER_ID = "userID"
        private const val USER_FIRST_NAME = "firstName"

        fun newInstance(
            userId: String,
            userFirstName: String,
            filter: CheckInLogFilter
        ): CheckInLogDirectReportFragment {
            val fragment = CheckInLogDirectReportFragment()
            // fragmentBundle reads no fragment state, so it can run on the new instance before
            // that instance's arguments are set.
            fragment.arguments = fragment.fragmentBundle(userId, userFirstName, filter)
            return fragment
        }
    }

    private fun fragmentBundle(
        userId: String,
        userFullName: String,
        filter: CheckInLogFilter?
    ): Bundle {
        val bundle = Bundle()
        bundle.putString(USER_ID, userId)
        bundle.putString(USER_FIRST_NAME, userFullName)
        bundle.putParcelable("CheckInLogFilter", filter)
        return bundle
    }
}
