package com.syvavia.presentation.checkin.manager.list;

import com.syvavia.checkin.entity.CheckInShareType;
import com.syvavia.contacts.model.Contact;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;

/**
 * One of the two sharing lists (my managers, or the people sharing with me), paged.
 */
public interface CheckInShareUserListContract {

    interface View {
        LifecycleProvider<FragmentEvent> getProvider();

        void setManagers(List<CheckInShareUserListItem> users);

        void onRemoveManagerFail(Contact contact);

        void displayNoConnectionDialog();
    }

    interface Presenter {
        void init(CheckInShareType checkInShareType);

        void loadNextPage();

        void deleteUser(Contact contact);
    }
}
