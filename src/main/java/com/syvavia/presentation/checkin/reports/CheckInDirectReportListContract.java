package com.syvavia.presentation.checkin.reports;

import com.syvavia.checkin.repository.local.entity.CheckIODirectReportUser;
import com.syvavia.contacts.model.Contact;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;

/**
 * The people sharing their check-ins with the user.
 */
public interface CheckInDirectReportListContract {

    interface View {
        LifecycleProvider<FragmentEvent> getProvider();

        void setDirectReportList(List<CheckIODirectReportUser> users);

        void onUserDeleted(Contact contact);

        void onDeletionFailed(Contact contact);
    }

    interface Presenter {
        void onViewResumed();

        void deleteDirectReport(Contact contact);
    }
}
