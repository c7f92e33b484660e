package com.syvavia.workflow.extendsions.model.entity.infra.fileupload;

/**
 * An attachment upload of a workflow input.
 */
public interface WorkflowFileUpload {

    enum Status {
        IN_PROGRESS,
        UPLOADED,
        FAIL
    }

    Status getStatus();
}
