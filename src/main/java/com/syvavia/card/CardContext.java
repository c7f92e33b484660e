package com.syvavia.card;

import androidx.fragment.app.FragmentManager;

import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.syvavia.card.component.view.TextFieldView;
import com.syvavia.card.data.realm.ComponentDataDB;
import com.syvavia.card.model.ComponentType;
import com.syvavia.card.model.SyncState;
import com.syvavia.card.model.UploadState;

import java.util.List;

import io.reactivex.Flowable;

/**
 * What a card's component list asks of the card screen hosting it: adding, changing and deleting
 * components (through the screen's presenter), their sync and upload states, mentions in text
 * fields, and that editing started.
 */
public interface CardContext {

    FragmentManager getCardFragmentManager();

    /** Shows and hides the mention suggestions of the components' text fields. */
    SuggestionsVisibilityManager getSuggestionsVisibilityManager();

    /** Adds a component of the type after previousComponentId; emits the new component's id. */
    Flowable<String> insert(ComponentType type, String previousComponentId, ComponentDataDB data);

    void updateComponent(String componentId, ComponentDataDB componentDataDB);

    /** Changes the component's data and type (e.g. a checkbox turned back into text). */
    void updateComponent(String componentId, ComponentDataDB componentDataDB, ComponentType newType);

    void updateComponentLocally(String componentId, ComponentDataDB componentDataDB);

    void deleteComponent(String componentId);

    /** Removes photos (sub components) of a gallery component. */
    void removeSubComponents(String parentComponentId, List<String> subComponentIds);

    /** Saves the image (a file key or url) to the device's gallery. */
    void saveImage(String imageKey);

    void updateSyncState(String componentId, SyncState syncState);

    void updateUploadState(String componentId, UploadState uploadState);

    /** Whether a text component follows the component. */
    Flowable<Boolean> hasTextComponentBelow(String componentId);

    /** The component whose text field has the focus. */
    void setActiveComponent(String componentId);

    /** Looks up the card's users matching the query and offers them to the text field. */
    void requestMentions(TextFieldView view, String cardId, QueryToken queryToken);

    /** A component is being edited. */
    void onComponentEdit();
}
