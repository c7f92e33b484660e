package com.syvavia.presentation.checkin.notifications;

import com.syvavia.checkin.repository.local.entity.CheckIONotification;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;

/**
 * The check-in notifications: who added or removed the user as a manager or direct report.
 */
public interface CheckInNotificationsContract {

    interface View {
        LifecycleProvider<FragmentEvent> getProvider();

        void setNotifications(List<CheckIONotification> notifications);
    }

    interface Presenter {
        void onViewCreated();

        void onViewResumed();
    }
}
