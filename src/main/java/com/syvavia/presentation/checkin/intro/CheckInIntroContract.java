package com.syvavia.presentation.checkin.intro;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

/**
 * The check-in intro: greets the user, asks for the location permission and moves on.
 */
public interface CheckInIntroContract {

    interface View {
        LifecycleProvider<FragmentEvent> getProvider();

        void setUsername(String userName);

        void resetNextButton();

        void showPermissionDeniedFeedback();

        void goToCheckInDashBoard();

        void goToManagerSelection();
    }

    interface Presenter {
        void getUserName();

        void syncManager();

        void syncDirectReports();

        void goToNextScreen();
    }
}
