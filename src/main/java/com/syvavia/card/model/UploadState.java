package com.syvavia.card.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Where a component's file upload stands (NONE for components without a file). A fixed set of
 * instances, each with the name it is stored under.
 */
public final class UploadState {
    public static final UploadState NONE = new UploadState("none");
    public static final UploadState PENDING_UPLOAD = new UploadState("pendingUpload");
    public static final UploadState UPLOADING = new UploadState("uploading");
    public static final UploadState UPLOADED = new UploadState("uploaded");
    public static final UploadState FAILED_UPLOAD = new UploadState("failedUpload");

    private static final List<UploadState> ALL = Collections.unmodifiableList(
            Arrays.asList(NONE, PENDING_UPLOAD, UPLOADING, UPLOADED, FAILED_UPLOAD));

    private final String apiKey;

    private UploadState(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public static List<UploadState> values() {
        return ALL;
    }

    /** The state stored under the name; an unknown or missing name is NONE. */
    public static UploadState fromApiString(String apiKey) {
        for (UploadState state : ALL) {
            if (state.apiKey.equals(apiKey)) {
                return state;
            }
        }
        return NONE;
    }

    @Override
    public String toString() {
        return apiKey;
    }
}
