package com.syvavia.presentation.checkin.manager.current;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

/**
 * Routes to the user's current managers, or to the manager picker when there is none.
 */
public interface CheckInManagerCurrentContract {

    interface View {
        LifecycleProvider<ActivityEvent> getProvider();

        void showManagers();

        void showManagerPicker();
    }

    interface Presenter {
        void onViewCreated();
    }
}
