package com.elvivik.socialcloud.sdk.model.core.file;

/**
 * The resolutions the server transcodes an uploaded video into; ORIGINAL is the file as uploaded.
 */
public enum AmityVideoResolution {
    RES_1080("1080p"),
    RES_720("720p"),
    RES_480("480p"),
    RES_360("360p"),
    ORIGINAL("original");

    private final String apiKey;

    AmityVideoResolution(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }
}
