package com.syvavia.workflow.extendsions.model.entity.directory;

/**
 * The "show more" row at the end of a truncated picker list.
 */
public class WorkflowShowMore extends WorkflowEntity {
}
