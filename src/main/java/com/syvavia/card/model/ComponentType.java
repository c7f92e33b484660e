package com.syvavia.card.model;

/**
 * The kinds of card components, with the name the server uses. An "immediate" kind is created on
 * the server as soon as it is added; the others (photo, gallery, file) only once their upload
 * finished.
 */
public enum ComponentType {
    TEXT("text", true),
    CHECKBOX("checkbox", true),
    PHOTO("image", false),
    IMAGE_GALLERY("imageGallery", false),
    FILE("file", false),
    LINK_CARD("linkCard", true),
    MISC("misc", true);

    private final String apiString;
    private final boolean immediateCreate;

    ComponentType(String apiString, boolean immediateCreate) {
        this.apiString = apiString;
        this.immediateCreate = immediateCreate;
    }

    public String getApiString() {
        return apiString;
    }

    public boolean isImmediateCreate() {
        return immediateCreate;
    }

    /** The kind the server names so; an unknown or missing name is TEXT. */
    public static ComponentType fromApiString(String apiString) {
        for (ComponentType type : values()) {
            if (type.apiString.equals(apiString)) {
                return type;
            }
        }
        return TEXT;
    }
}
