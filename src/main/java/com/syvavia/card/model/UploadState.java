package com.syvavia.card.model;

/**
 * Where a component's file upload stands (NONE for components without a file).
 */
public enum UploadState {
    NONE("none"),
    PENDING_UPLOAD("pendingUpload"),
    UPLOADING("uploading"),
    UPLOADED("uploaded"),
    FAILED_UPLOAD("failedUpload");

    private final String apiKey;

    UploadState(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    /** The state stored under the name; an unknown or missing name is NONE. */
    public static UploadState fromApiString(String apiKey) {
        for (UploadState state : values()) {
            if (state.apiKey.equals(apiKey)) {
                return state;
            }
        }
        return NONE;
    }
}
