package com.syvavia.Models;

/** What the comments of a chat screen load: the group, its thread, the thread's message count and the user. */
public class ChatCommentDataModel {
    private String gid;
    private String tid;
    private int messageCount;
    private String uid;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public String getUid() {
        return uid;
    }

    /** Returns this model, so that it can be the result of a mapping step. */
    public ChatCommentDataModel setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
