package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An answer of a poll: its text, how many voted for it, and whether the signed-in user did.
 */
public class PollOption extends RealmObject {
    @PrimaryKey
    private String _id;
    private String text;
    private int votes;
    private boolean voted;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public boolean isVoted() {
        return voted;
    }

    public boolean getVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    /** The stored option with this id, or null. */
    public static PollOption findById(io.realm.Realm realm, String id) {
        return realm.where(PollOption.class).equalTo("_id", id).findFirst();
    }
}
