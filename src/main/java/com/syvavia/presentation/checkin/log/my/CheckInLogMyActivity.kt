/*
 * Specializes the check-in log screen to the signed-in user. The user ID comes from shared
 * preferences, the title comes from resources, and each filter is handed to a
 * CheckInLogMyFragment.
 */
package com.syvavia.presentation.checkin.log.my

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.R
import com.syvavia.presentation.checkin.log.CheckInLogActivity
import com.syvavia.presentation.checkin.log.filter.CheckInLogFilter

class CheckInLogMyActivity : CheckInLogActivity() {

    /**
     * Read from shared preferences on each call, the same source CheckInLogMyFragment uses.
     */
    override fun userId(): String =
        EkoSharedPreferencesSingleWrapper.myUserId()

    override fun title(): String =
        getString(R.string.check_in_my_log_tabbar)

    override fun fragment(filter: CheckInLogFilter): Fragment =
        CheckInLogMyFragment.newInstance(filter)

    companion object {

        fun getIntent(context: Context): Intent =
            Intent(context, CheckInLogMyActivity::class.java)
    }
}
