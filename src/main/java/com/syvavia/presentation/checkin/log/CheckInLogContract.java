package com.syvavia.presentation.checkin.log;

import com.syvavia.checkin.repository.local.entity.CheckIOLog;
import com.syvavia.presentation.checkin.log.filter.CheckInLogFilter;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;

/**
 * A user's check-in log list, paged and filtered by date.
 */
public interface CheckInLogContract {

    interface View {
        LifecycleProvider<FragmentEvent> getProvider();

        /** Whose logs are shown. */
        String userId();

        void updateLogs(List<CheckIOLog> logs);
    }

    interface Presenter {
        void onViewCreated(CheckInLogFilter filter);

        void onViewResumed();

        void onNextPageRequested();

        CheckInLogFilter activeFilter();

        boolean emptyFilterActive();
    }
}
