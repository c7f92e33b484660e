/*
 * A mutable holder for a card to create. Setters store each value as given and getters return it,
 * with no checks and no defaults beyond Java's.
 */
package com.syvavia.card.model;

import com.syvavia.card.data.realm.ComponentDB;
import java.util.List;

/**
 * A card to create (in a chat: threadId, groupId) with its components, due date, priority and status.
 */
public class CreateCardDataParam {
    private String _id;
    /**
     * Holds the list itself rather than a copy, so later changes to that list show here.
     */
    private List<ComponentDB> components;
    private String dueDate;
    /**
     * Left unset, it stays 0, which CardPriority.fromApiInteger reads as NONE; the API numbers run
     * from 0 to 3.
     */
    private int priority;
    /**
     * Left unset, it stays null, which CardStatus.fromApiString reads as OPEN; only "closed" gives
     * CLOSED.
     */
    private String status;
    private String threadId;
    private String groupId;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public List<ComponentDB> getComponents() {
        return components;
    }

    public void setComponents(List<ComponentDB> components) {
        this.components = components;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
