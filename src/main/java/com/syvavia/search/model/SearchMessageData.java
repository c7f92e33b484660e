/*
 * Carries one search hit as plain state: each getter and setter reads or writes its field
 * unchanged, with no checks or derived values. No constructor sets anything, so a String field
 * that is never filled stays null, messageLastActivity stays 0 and isArchived stays false.
 */
package com.syvavia.search.model;

/**
 * One chat search hit as the server returns it: the chat (group, thread) it was found in, the
 * matching message if any, and what matched ({@code resultType}, see ResultType).
 */
public class SearchMessageData {

    /**
     * Kept as the raw server value. ResultType.fromApi turns it into a ResultType and reads null
     * or any unknown value as MESSAGE, so a hit without this field counts as a message hit.
     */
    private String resultType;
    private String groupId;
    private String groupName;
    private String groupType;
    private String groupPicture;
    private String threadId;
    private String threadName;
    private String messageId;
    private String messageThreadSegment;
    private String messageAuthor;
    private String messageData;
    /**
     * Zero when never set, which a reader cannot tell apart from a real value of zero.
     */
    private long messageLastActivity;
    private boolean isArchived;

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupPicture() {
        return groupPicture;
    }

    public void setGroupPicture(String groupPicture) {
        this.groupPicture = groupPicture;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageThreadSegment() {
        return messageThreadSegment;
    }

    public void setMessageThreadSegment(String messageThreadSegment) {
        this.messageThreadSegment = messageThreadSegment;
    }

    public String getMessageAuthor() {
        return messageAuthor;
    }

    public void setMessageAuthor(String messageAuthor) {
        this.messageAuthor = messageAuthor;
    }

    public String getMessageData() {
        return messageData;
    }

    public void setMessageData(String messageData) {
        this.messageData = messageData;
    }

    public long getMessageLastActivity() {
        return messageLastActivity;
    }

    public void setMessageLastActivity(long messageLastActivity) {
        this.messageLastActivity = messageLastActivity;
    }

    /**
     * Under the bean rule for boolean getters, isArchived and setArchived name the property
     * archived, while the field itself is named isArchived. Code that maps by field name and code
     * that maps by accessor therefore see different names.
     */
    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

}
