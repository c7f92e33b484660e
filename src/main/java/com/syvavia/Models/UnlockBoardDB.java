/*
 * Keeps one ranked entry of a leaderboard as a row of the local Realm store.
 * UnlockBoard.createOrUpdate fills these rows from JSON after deleting the old rows of the same
 * type and gid, so each board is replaced as a whole.
 */
package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A row of an Unlock leaderboard (global or of a group).
 */
public class UnlockBoardDB extends RealmObject {
    /**
     * When the JSON lacks one, UnlockBoard builds it from the type, the gid and the uid (or list
     * index), joined by colons, e.g. "group:g1:u7".
     */
    @PrimaryKey
    private String _id;
    private String type;
    /**
     * Null for the global board, and UnlockBoard finds those rows with a null-gid query.
     */
    private String gid;
    private String uid;
    /**
     * When the JSON has no rank, this is the 1-based list position, so the third entry gets rank
     * 3.
     */
    private int rank;
    private long score;
    private UserDB user;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public UserDB getUser() {
        return user;
    }

    public void setUser(UserDB user) {
        this.user = user;
    }
}
