package com.syvavia.workflow.extendsions.model.workflowdirectory;

/**
 * One picked participant as the server takes it: an id and its ContactType value.
 */
public class WorkflowDirectoryDataModel {

    private String id = "";
    private String type = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
