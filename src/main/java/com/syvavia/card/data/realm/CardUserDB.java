package com.syvavia.card.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user a card is shared with (_id is the user id; a user appears once per card).
 */
public class CardUserDB extends RealmObject {
    @PrimaryKey
    private String key;
    private String _id;
    private String cardId;
    private String role;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /** The key of a card's user row. */
    public static String keyOf(String cardId, String userId) {
        return cardId + ":" + userId;
    }

}
