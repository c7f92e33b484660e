package com.syvavia.common.error;

/** One detail of an error the app server answered with: which field, and what is wrong with it. */
public class EkoErrorDetail {
    String field;
    String message;
    String code;

    public String getField() {
        return field;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
