/*
 * Holds a group's fields; _id and name start as empty strings and userCount as 0, so an unfilled
 * group reads as empty rather than null.
 */
package com.syvavia.workflow.extendsions.model.entity.directory;

/**
 * A directory group that can be picked as a whole; userCount is its number of members.
 */
public class WorkflowDirectoryGroup extends WorkflowEntity {

    private String _id = "";
    private String name = "";
    /**
     * An int, so a missing count reads as 0 and cannot be told apart from an empty group.
     */
    private int userCount;
    private String description;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
