/*
 * Check-in log list for the signed-in user, with its own empty-results title. newInstance stores
 * the filter in the arguments under the "CheckInLogFilter" key, which the filter screen also uses.
 */
package com.syvavia.presentation.checkin.log.my

import android.os.Bundle

import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.R
import com.syvavia.presentation.checkin.log.CheckInLogFragment
import com.syvavia.presentation.checkin.log.filter.CheckInLogFilter

class CheckInLogMyFragment : CheckInLogFragment() {

    override fun emptyResultsTitle(): String =
        getString(R.string.check_in_my_log_text_empty_title)

    /**
     * Read on each call rather than cached, so it follows whatever user ID shared preferences
     * currently holds.
     */
    override fun userId(): String = EkoSharedPreferencesSingleWrapper.myUserId()

    companion object {

        fun newInstance(filter: CheckInLogFilter) =
            CheckInLogMyFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "CheckInLogFilter",
                        filter
                    )
                }
            }
    }
}
