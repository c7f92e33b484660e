package com.syvavia.card.model;

import androidx.work.Worker;

import com.google.common.base.Function;
import com.syvavia.card.syncengine.worker.AddComponentWorker;
import com.syvavia.card.syncengine.worker.AddSubComponentsWorker;
import com.syvavia.card.syncengine.worker.DeleteComponentWorker;
import com.syvavia.card.syncengine.worker.UpdateComponentWorker;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Where a component stands with the server. NONE: only on the device, not to be sent yet; FAKE: a
 * placeholder row; PENDING_*: waiting for the sync engine; SYNCING: on its way; SYNCED: the server
 * has it; FAILED_*: the last attempt failed and is retried.
 */
public enum SyncState {
    NONE("none"),
    FAKE("fake"),
    PENDING_CREATE("pendingCreate"),
    PENDING_UPDATE("pendingUpdate"),
    PENDING_DELETE("pendingDelete"),
    PENDING_ADD_SUB_COMPONENTS("pendingAddSubComponents"),
    SYNCING("syncing"),
    SYNCED("synced"),
    FAILED_CREATE("failedCreate"),
    FAILED_UPDATE("failedUpdate"),
    FAILED_DELETE("failedDelete"),
    FAILED_ADD_SUB_COMPONENTS("failedAddSubComponents");

    /** The states a component keeps when its card's sync engine stops (NONE and FAKE rows are dropped). */
    public static final List<SyncState> WHITE_LIST_STATES = Collections.unmodifiableList(Arrays.asList(
            PENDING_CREATE, PENDING_UPDATE, PENDING_DELETE, PENDING_ADD_SUB_COMPONENTS, SYNCING, SYNCED,
            FAILED_CREATE, FAILED_UPDATE, FAILED_DELETE, FAILED_ADD_SUB_COMPONENTS));

    /** A state to its stored name. */
    public static final Function<SyncState, String> TO_API_KEY = new Function<SyncState, String>() {
        @Override
        public String apply(SyncState state) {
            return state.apiString;
        }
    };

    private final String apiString;

    SyncState(String apiString) {
        this.apiString = apiString;
    }

    public String getApiString() {
        return apiString;
    }

    /**
     * The WorkManager worker that sends a component in this state to the server: creates to
     * AddComponentWorker, deletes to DeleteComponentWorker, galleries' new photos to
     * AddSubComponentsWorker, and the rest (updates) to UpdateComponentWorker.
     */
    public Class<? extends Worker> getWorkerClass() {
        switch (this) {
            case PENDING_CREATE:
            case FAILED_CREATE:
                return AddComponentWorker.class;
            case PENDING_DELETE:
            case FAILED_DELETE:
                return DeleteComponentWorker.class;
            case PENDING_ADD_SUB_COMPONENTS:
            case FAILED_ADD_SUB_COMPONENTS:
                return AddSubComponentsWorker.class;
            default:
                return UpdateComponentWorker.class;
        }
    }

    /** The state stored under the name; an unknown or missing name is NONE. */
    public static SyncState fromApiString(String apiString) {
        for (SyncState state : values()) {
            if (state.apiString.equals(apiString)) {
                return state;
            }
        }
        return NONE;
    }
}
