package com.syvavia.workflow.extendsions.model.entity.directory;

import java.io.Serializable;

/**
 * Anything that can be picked as a participant of a workflow input: a user (WorkflowContact), a
 * directory group (WorkflowDirectoryGroup) or the "show more" row of a picker list.
 */
public abstract class WorkflowEntity implements Serializable {
}
