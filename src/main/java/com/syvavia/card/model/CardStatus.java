package com.syvavia.card.model;

/**
 * Whether a card is open or closed (done).
 */
public enum CardStatus {
    OPEN("open"),
    CLOSED("closed");

    private final String apiString;

    CardStatus(String apiString) {
        this.apiString = apiString;
    }

    public String getApiString() {
        return apiString;
    }

    /** The status the server names so; anything else is OPEN. */
    public static CardStatus fromApiString(String apiString) {
        return CLOSED.apiString.equals(apiString) ? CLOSED : OPEN;
    }
}
