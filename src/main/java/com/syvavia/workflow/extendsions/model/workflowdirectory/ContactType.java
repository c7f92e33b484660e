package com.syvavia.workflow.extendsions.model.workflowdirectory;

/**
 * The kind of a picked participant, with the value the server uses for it.
 */
public enum ContactType {
    USER("user"),
    GROUP("group");

    private final String value;

    ContactType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The type with the given server value, or null. */
    public static ContactType fromValue(String value) {
        for (ContactType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
