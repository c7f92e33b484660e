/*
 * Holds one stage's id, label, description, status and the list of assignee responses, as plain
 * mutable fields.
 */
package com.syvavia.workflow.extendsions.model.entity.stage;

import java.util.List;

/**
 * The detail of a workflow stage: its label, description and the answers given.
 */
public class StageDetailModel {

    /**
     * _id, label and description start as empty strings; status and responses start null until
     * set, so responses needs a null check before it is iterated.
     */
    private String _id = "";
    private String label = "";
    private String description = "";
    private String status;
    private List<StageResponseModel> responses;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<StageResponseModel> getResponses() {
        return responses;
    }

    public void setResponses(List<StageResponseModel> responses) {
        this.responses = responses;
    }

}
