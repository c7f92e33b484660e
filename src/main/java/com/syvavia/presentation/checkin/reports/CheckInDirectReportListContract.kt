package com.syvavia.presentation.checkin.reports

import com.syvavia.checkin.repository.local.entity.CheckIODirectReportUser
import com.syvavia.contacts.model.Contact
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent

/**
 * The people sharing their check-ins with the user.
 */
interface CheckInDirectReportListContract {

    interface View {
        val provider: LifecycleProvider<FragmentEvent>

        fun setDirectReportList(users: List<CheckIODirectReportUser>)

        fun onUserDeleted(contact: Contact)

        fun onDeletionFailed(contact: Contact)

        /** The socket is down, so nothing can be changed. */
        fun displayNoConnectionDialog()
    }

    interface Presenter {
        fun onViewResumed()

        fun deleteDirectReport(contact: Contact)
    }
}
