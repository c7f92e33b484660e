/*
 * Shows the check-in log of one specific user, reusing the base log screen and supplying that
 * user's id, a title built from their name, and a fragment for each filter. Callers build the
 * launch intent with getIntent, and the overrides below read its extras back.
 */
package com.syvavia.presentation.checkin.log.directreport

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.syvavia.eko.R
import com.syvavia.presentation.checkin.log.CheckInLogActivity
import com.syvavia.presentation.checkin.log.filter.CheckInLogFilter

class CheckInLogDirectReportActivity : CheckInLogActivity() {

    /**
     * A missing extra yields an empty id rather than null.
     */
    override fun userId(): String = intent.getStringExtra(USER_ID) ?: ""

    override fun title(): String = getString(R.string.check_in_user_log_tabbar, userFullName())

    override fun fragment(filter: CheckInLogFilter): Fragment =
        CheckInLogDirectReportFragment.newInstance(userId(), userFullName(), filter)

    private fun userFullName() = intent.getStringExtra(USER_FIRST_NAME) ?: ""

    companion object {
        private const val USER_ID = "userID"
        private const val USER_FIRST_NAME = "firstName"
        fun getIntent(context: Context, userID: String, userFullName: String): Intent {
            val intent = Intent(context, CheckInLogDirectReportActivity::class.java)
            intent.putExtra(USER_ID, userID)
            intent.putExtra(USER_FIRST_NAME, userFullName)
            return intent
        }
    }
}
