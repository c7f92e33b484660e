package com.syvavia.card

import androidx.fragment.app.FragmentManager
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.syvavia.card.data.realm.ComponentDataDB
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UploadState
import io.reactivex.Flowable

/**
 * What a card's component list asks of the card screen hosting it: adding, changing and deleting
 * components (through the screen's presenter), their sync and upload states, and that editing
 * started.
 */
interface CardContext {

    val cardFragmentManager: FragmentManager

    /** Shows and hides the mention suggestions of the components' text fields. */
    val suggestionsVisibilityManager: SuggestionsVisibilityManager

    /** Adds a component of the type after [previousComponentId]; emits the new component's id. */
    fun insert(type: ComponentType?, previousComponentId: String?, data: ComponentDataDB?): Flowable<String>

    fun updateComponent(componentId: String?, componentDataDB: ComponentDataDB?)

    fun updateComponentLocally(componentId: String?, componentDataDB: ComponentDataDB?)

    fun deleteComponent(componentId: String?)

    fun updateSyncState(componentId: String, syncState: SyncState)

    fun updateUploadState(componentId: String, uploadState: UploadState)

    /** Whether a text component follows the component. */
    fun hasTextComponentBelow(componentId: String): Flowable<Boolean>

    /** A component is being edited. */
    fun onComponentEdit()
}
