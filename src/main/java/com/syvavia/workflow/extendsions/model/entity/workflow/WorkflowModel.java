/*
 * Pairs one workflow's detail with its list of stage-history entries, under its own id.
 */
package com.syvavia.workflow.extendsions.model.entity.workflow;

import java.util.List;

/**
 * A workflow with its stage history (finished stages first, then those in progress).
 */
public class WorkflowModel {

    /**
     * _id starts empty while workflow and stageHistory start null; nothing here ties this _id to
     * the nested workflow's own _id.
     */
    private String _id = "";
    private WorkflowDetailModel workflow;
    private List<StageHistoryModelItem> stageHistory;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public WorkflowDetailModel getWorkflow() {
        return workflow;
    }

    public void setWorkflow(WorkflowDetailModel workflow) {
        this.workflow = workflow;
    }

    public List<StageHistoryModelItem> getStageHistory() {
        return stageHistory;
    }

    public void setStageHistory(List<StageHistoryModelItem> stageHistory) {
        this.stageHistory = stageHistory;
    }

}
