package com.syvavia.card.presenter;

import com.syvavia.card.data.realm.CardDB;
import com.syvavia.card.model.cardquery.CardQueryOption;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;

/**
 * A list of cards (all the user's, a chat's, or the archived ones): the cards stored on the device
 * for the current sort and filter, fetched from the server page by page.
 */
public interface CardListBaseContract {

    interface View {
        /** Cards fetched per page. */
        int PAGE_SIZE = 20;

        /** The cards to show, in order. */
        void updateView(List<CardDB> cardDBs);

        void scrollToTop();

        void hideLoadingView();

        /** The app socket is connected for the first time since the list was created. */
        void onFirstConnection();

        LifecycleProvider<FragmentEvent> getLifecycleProvider();
    }

    interface Presenter {
        /** Starts showing the stored cards (once; later calls do nothing). */
        void onPresenterCreated();

        void onResume();

        /** The socket came back: fetch again. */
        void onReconnected();

        /** Fetches the first page. */
        void load();

        /** Fetches the next page. */
        void loadMore();

        boolean canLoadMoreData();

        CardQueryOption currentOption();

        /** The user picked another sort or filter. */
        void onOptionChange(CardQueryOption option);

        boolean isArchived();

        /** A card arrived at the top of the list. */
        void onFirstItemInsert();
    }
}
