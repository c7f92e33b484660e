/*
 * Describes one saved workflow search: the filter values, the view's sort position and whether it
 * is the selected view, all as plain mutable fields. The three built-in constants come from
 * builtIn, which sets only id, an empty title and the sort order, so their other filters are null
 * or empty. A user-made instance keeps the default order of 1. Sorting by ascending order
 * therefore gives SEARCH (-1), MAIN_VIEW (0), every user view (1), then ADD_BUTTON
 * (Integer.MAX_VALUE).
 */
package com.syvavia.workflow.extendsions.model.entity.search;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved workflow search (a custom home view): the filters and whether it is the selected view.
 */
public class SearchQueryPatternModel {

    /** The built-in view listing every workflow; always first in the view strip. */
    public static final SearchQueryPatternModel MAIN_VIEW = builtIn("main_view", 0);
    /** The "+" entry at the end of the view strip. */
    public static final SearchQueryPatternModel ADD_BUTTON = builtIn("add_button", Integer.MAX_VALUE);
    /** The pattern the search screen edits; never shown in the strip. */
    public static final SearchQueryPatternModel SEARCH = builtIn("search", -1);

    /** Sort order of user-made views, between MAIN_VIEW and ADD_BUTTON. */
    public static final int CUSTOM_VIEW_ORDER = 1;

    /**
     * Runs after the new instance's field initializers, so the id and order set here replace the
     * defaults "" and CUSTOM_VIEW_ORDER. creator and recipient stay empty lists, and keywords,
     * status, priority, template and dates stay null.
     */
    private static SearchQueryPatternModel builtIn(String id, int order) {
        SearchQueryPatternModel model = new SearchQueryPatternModel();
        model._id = id;
        model.title = "";
        model.sortOrder = order;
        return model;
    }

    /**
     * Starts as an empty string rather than null, so get_id() is non-null unless set_id is given
     * null.
     */
    private String _id = "";
    private String title;
    private String keywords;
    private String status;
    private Integer priority;
    private String workflowTemplateId;
    /**
     * creator and recipient start as empty lists, so a fresh pattern has no creator or recipient
     * filter and needs no null check. The setters store the caller's list itself.
     */
    private List<String> creator = new ArrayList<>();
    private List<String> recipient = new ArrayList<>();
    private String startDate;
    private String endDate;
    /**
     * Views with equal order, such as two user views at 1, tie with each other under this value
     * alone.
     */
    private int sortOrder = CUSTOM_VIEW_ORDER;
    private boolean selected;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getWorkflowTemplateId() {
        return workflowTemplateId;
    }

    public void setWorkflowTemplateId(String workflowTemplateId) {
        this.workflowTemplateId = workflowTemplateId;
    }

    public List<String> getCreator() {
        return creator;
    }

    public void setCreator(List<String> creator) {
        this.creator = creator;
    }

    public List<String> getRecipient() {
        return recipient;
    }

    public void setRecipient(List<String> recipient) {
        this.recipient = recipient;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The built-in constants are single shared instances, so calling this or any setter on one
     * changes it for every place that holds it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
