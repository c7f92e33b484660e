package com.syvavia.Stream.socket;

import com.syvavia.Models.UserDB;

/** The system data the app server sends when the socket is welcomed: the signed-in user. */
public class EkoSocketData {
    private UserDB user;

    public UserDB getUser() {
        return user;
    }

    public void setUser(UserDB user) {
        this.user = user;
    }
}
