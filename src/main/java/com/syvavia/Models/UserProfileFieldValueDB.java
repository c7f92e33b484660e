package com.syvavia.Models;

import io.realm.RealmObject;

/**
 * The value of one custom profile field of a user.
 */
public class UserProfileFieldValueDB extends RealmObject {
    private String fieldId;
    private String value;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
