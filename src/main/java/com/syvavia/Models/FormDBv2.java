/*
 * Holds one form in Realm, keyed by id. FormV2 stores the server's JSON array into it, copying _id
 * into id when only _id is sent, and reads it to decide whether the form is unread and whether it
 * waits for the signed-in user. The approval steps sit in tiers, and currentTierNumber picks the
 * one whose number matches; that step's due date is used before the form's own dueDate.
 */
package com.syvavia.Models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A form (a request that goes through approval steps) as the app server sends it.
 */
public class FormDBv2 extends RealmObject {
    /**
     * FormV2 stores and finds forms by this key, which is why it copies _id here when the JSON
     * lacks id.
     */
    @PrimaryKey
    private String id;
    private String gid;
    private String name;
    private String status;
    private String senderUserId;
    private String templateId;
    private String stateForFilter;
    private Long dueDate;
    private Long createdAt;
    private Long lastActivity;
    /**
     * When true, FormV2.isWaitingMyAction answers true without looking at the current tier's
     * approvers.
     */
    private boolean isMyCurrentTier;
    /**
     * Matched against each tier's number; if none matches, FormV2 uses the form's dueDate and has
     * no approver list to check.
     */
    private int currentTierNumber;
    private int tierSize;
    /**
     * Starts as an empty unmanaged list so getTiers() isn't null before the object is stored.
     */
    private RealmList<FormTierDB> tiers = new RealmList<>();
    /**
     * FormV2.isUnread counts the form unread when this is false or hasUnreadComment is true.
     */
    private boolean isRead;
    /**
     * Set to true by FormV2.updateUnreadCommentForm, inside its own transaction.
     */
    private boolean hasUnreadComment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** The template the form was made from; empty for forms without one. */
    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getStateForFilter() {
        return stateForFilter;
    }

    public void setStateForFilter(String stateForFilter) {
        this.stateForFilter = stateForFilter;
    }

    public Long getDueDate() {
        return dueDate;
    }

    public void setDueDate(Long dueDate) {
        this.dueDate = dueDate;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(Long lastActivity) {
        this.lastActivity = lastActivity;
    }

    public boolean isMyCurrentTier() {
        return isMyCurrentTier;
    }

    public void setMyCurrentTier(boolean isMyCurrentTier) {
        this.isMyCurrentTier = isMyCurrentTier;
    }

    public int getCurrentTierNumber() {
        return currentTierNumber;
    }

    public void setCurrentTierNumber(int currentTierNumber) {
        this.currentTierNumber = currentTierNumber;
    }

    public int getTierSize() {
        return tierSize;
    }

    public void setTierSize(int tierSize) {
        this.tierSize = tierSize;
    }

    public RealmList<FormTierDB> getTiers() {
        return tiers;
    }

    public void setTiers(RealmList<FormTierDB> tiers) {
        this.tiers = tiers;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean getHasUnreadComment() {
        return hasUnreadComment;
    }

    public void setHasUnreadComment(boolean hasUnreadComment) {
        this.hasUnreadComment = hasUnreadComment;
    }
}
