package com.syvavia.card.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.syvavia.card.data.realm.ComponentDB;

import java.util.List;

/**
 * A card's component list: the view shows the components (the card's misc row first), the
 * presenter keeps them up to date.
 */
public interface ComponentListContract {

    interface View {
        /** The rows to show: the card's misc component, then its components in order. */
        void updateView(List<ComponentDB> componentDBs);

        /** The lifecycle the list is observed with. */
        LifecycleOwner getFragmentLifeCycle();
    }

    interface Presenter {
        void onViewCreated();
    }
}
