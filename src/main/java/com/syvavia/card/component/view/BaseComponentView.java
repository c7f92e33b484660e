package com.syvavia.card.component.view;

import android.view.View;

import com.syvavia.card.CardContext;
import com.syvavia.card.data.realm.ComponentDB;
import com.syvavia.card.model.ComponentType;
import com.syvavia.card.model.SyncState;
import com.syvavia.card.model.UploadState;

/**
 * A card component's view: its component, value and meta (META, kept as JSON in the component),
 * the card screen it lives in, and the changes it makes (insert, update, delete) and shows (edit
 * mode, sync and upload states, its context menu).
 */
public interface BaseComponentView<META> {

    CardContext getCardContext();

    ComponentDB getComponent();

    String getComponentId();

    String getCardId();

    String getValue();

    META getMetaData();

    /** Adds a component of the type after this one. */
    void insert(ComponentType type, String value, META updatedData);

    /** Adds a component of the type after previousComponentId (after this one when null). */
    void insert(ComponentType type, String value, META updatedData, String previousComponentId);

    /** Changes this component's type, value and meta (sent to the server). */
    void update(ComponentType newType, String value, META updatedData);

    void update(String value, META updatedData);

    /** Changes this component's value and meta on the device only. */
    void updateLocally(String value, META updatedData);

    void delete();

    void updateSyncState(SyncState syncState);

    void updateUploadState(UploadState uploadState);

    /** Shows the component's menu (delete, confirmed with stringRes) at view. */
    void presentContextMenu(View view, int stringRes);

    /** Attaches the view's listeners. */
    void hookListeners(View rootView);
}
