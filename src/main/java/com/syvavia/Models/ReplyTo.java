package com.syvavia.Models;

import io.realm.RealmObject;

/**
 * The message a new message replies to: its id and the data shown in the reply.
 */
public class ReplyTo extends RealmObject {
    private String mid;
    private String data;
    private ReplyToUser user;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public ReplyToUser getUser() {
        return user;
    }

    public void setUser(ReplyToUser user) {
        this.user = user;
    }
}
